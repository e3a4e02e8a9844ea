package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.MapSearchFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one MapSearchFragment.
 */
abstract class ReceiverSubcomponentBuilder extends AndroidInjector.Builder<MapSearchFragment> {
}
