/*
 * AndroidInjector contract whose inject method takes a RenamePlaylist from the music player
 * package.
 */
package com.sydanor.cardashdroid.injection;

import com.velsavan.muscplayer.RenamePlaylist;

import dagger.android.AndroidInjector;

public interface RenamePlaylistSubcomponentBuilder extends
    AndroidInjector<RenamePlaylist> {

}
