package com.sydanor.cardashdroid.injection;

import com.velsavan.muscplayer.MediaPlaybackActivity;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one MediaPlaybackActivity.
 */
abstract class MediaPlaybackSubcomponentBuilder extends AndroidInjector.Builder<MediaPlaybackActivity> {
}
