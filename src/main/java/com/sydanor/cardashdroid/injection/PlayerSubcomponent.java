package com.sydanor.cardashdroid.injection;

import com.velsavan.muscplayer.PlayerFragment;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for PlayerFragment.
 */
public interface PlayerSubcomponent extends AndroidInjector<PlayerFragment> {
}
