package com.sydanor.cardashdroid.injection;

import com.velsavan.muscplayer.MediaPlaybackActivity;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for MediaPlaybackActivity.
 */
public interface MediaPlaybackSubcomponent extends AndroidInjector<MediaPlaybackActivity> {
}
