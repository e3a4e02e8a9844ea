package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.MainPreferences;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one MainPreferences.
 */
abstract class PreferenceVolumeSubcomponentBuilder extends AndroidInjector.Builder<MainPreferences> {
}
