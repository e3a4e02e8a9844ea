package com.sydanor.cardashdroid.injection;

import com.velsavan.muscplayer.RenamePlaylist;

import dagger.android.AndroidInjector;

/** Base AndroidInjector.Builder for RenamePlaylist.java */
public abstract class RenamePlaylistSubcomponentBuilderBase extends
    AndroidInjector.Builder<RenamePlaylist> {

}
