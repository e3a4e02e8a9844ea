package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ScreensaverActivity;

import dagger.android.AndroidInjector;

/**
 * Base AndroidInjector.Builder for ScreensaverActivity.java
 */
public abstract class ScreensaverSubcomponentBuilderBase extends
    AndroidInjector.Builder<ScreensaverActivity> {

}
