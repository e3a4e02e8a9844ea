package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.LocationPreferences;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for LocationPreferences.
 */
public interface PreferenceFragmentSubcomponent extends AndroidInjector<LocationPreferences> {
}
