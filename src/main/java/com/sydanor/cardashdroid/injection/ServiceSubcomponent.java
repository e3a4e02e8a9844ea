package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.PlacesFragment;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for PlacesFragment.
 */
public interface ServiceSubcomponent extends AndroidInjector<PlacesFragment> {
}
