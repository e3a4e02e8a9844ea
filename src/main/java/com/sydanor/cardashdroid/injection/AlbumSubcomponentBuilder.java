package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.DashboardFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one DashboardFragment.
 */
abstract class AlbumSubcomponentBuilder extends AndroidInjector.Builder<DashboardFragment> {
}
