package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.SettingsFragment;

import dagger.android.AndroidInjector;

/** Base AndroidInjector.Builder for SettingsFragment.java */
public abstract class SettingsPreferenceSubcomponentBuilderBase extends
    AndroidInjector.Builder<SettingsFragment> {

}
