package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.MainPreferences;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for MainPreferences.
 */
public interface PreferenceVolumeSubcomponent extends AndroidInjector<MainPreferences> {
}
