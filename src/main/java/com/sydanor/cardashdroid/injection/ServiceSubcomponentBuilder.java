package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.PlacesFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one PlacesFragment.
 */
abstract class ServiceSubcomponentBuilder extends AndroidInjector.Builder<PlacesFragment> {
}
