package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.LocationPreferences;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one LocationPreferences.
 */
abstract class PreferenceFragmentSubcomponentBuilder extends AndroidInjector.Builder<LocationPreferences> {
}
