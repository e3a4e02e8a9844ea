package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.DashboardFragment;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for DashboardFragment.
 */
public interface AlbumSubcomponent extends AndroidInjector<DashboardFragment> {
}
