package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.ThemedBackgroundFragment;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for ThemedBackgroundFragment.
 */
public interface TrackListSubcomponent extends AndroidInjector<ThemedBackgroundFragment> {
}
