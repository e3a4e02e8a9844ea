package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.SettingsFragment2;

import dagger.android.AndroidInjector;

/** Base AndroidInjector.Builder for SettingsFragment2.java */
public abstract class SettingsFragment2SubcomponentBuilderBase extends
    AndroidInjector.Builder<SettingsFragment2> {

}
