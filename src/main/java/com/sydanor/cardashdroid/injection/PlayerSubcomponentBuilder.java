package com.sydanor.cardashdroid.injection;

import com.velsavan.muscplayer.PlayerFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one PlayerFragment.
 */
abstract class PlayerSubcomponentBuilder extends AndroidInjector.Builder<PlayerFragment> {
}
