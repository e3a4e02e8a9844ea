/*
 * AndroidInjector contract for ScreensaverActivity; the component's provider field uses
 * ScreensaverSubcomponentBuilderBase.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ScreensaverActivity;

import dagger.android.AndroidInjector;

public interface ScreensaverSubcomponentBuilder extends
    AndroidInjector<ScreensaverActivity> {

}
