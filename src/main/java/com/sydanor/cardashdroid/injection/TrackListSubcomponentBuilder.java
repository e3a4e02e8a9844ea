package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.ThemedBackgroundFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one ThemedBackgroundFragment.
 */
abstract class TrackListSubcomponentBuilder extends AndroidInjector.Builder<ThemedBackgroundFragment> {
}
