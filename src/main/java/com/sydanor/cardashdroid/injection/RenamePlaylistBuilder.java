/*
 * Holds the RenamePlaylist instance to inject and turns it into a RenamePlaylistInjector.
 * seedInstance must be called before build, and it rejects null with NullPointerException.
 */
package com.sydanor.cardashdroid.injection;

import com.velsavan.muscplayer.RenamePlaylist;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

final class RenamePlaylistBuilder extends RenamePlaylistSubcomponentBuilderBase {
  final AppComponent2 component;

      private RenamePlaylist playlist;

      RenamePlaylistBuilder(AppComponent2 component){
        this.component = component;
  }

  /**
   * Throws IllegalStateException naming RenamePlaylist when nothing has been seeded yet.
   */
  public RenamePlaylistSubcomponentBuilder build() {
    if (playlist == null) {
      throw new IllegalStateException(RenamePlaylist.class.getCanonicalName() + " must be set");
    }
    return new RenamePlaylistInjector(component,this);
  }

  @Override public void seedInstance(RenamePlaylist playlist) {
    this.playlist = Preconditions.checkNotNull(playlist);
  }

}
