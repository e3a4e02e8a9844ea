package com.sydanor.cardashdroid.injection;

/** Base Module for RenamePlaylist.java */
public abstract class RenamePlaylistModuleBase {

}
