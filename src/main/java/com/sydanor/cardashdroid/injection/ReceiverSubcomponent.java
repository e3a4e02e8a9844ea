package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.MapSearchFragment;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for MapSearchFragment.
 */
public interface ReceiverSubcomponent extends AndroidInjector<MapSearchFragment> {
}
