/*
 * Injects a RenamePlaylist by reading the component's gpsManagerProvider and passing the result,
 * as a LocationPollControl, to BaseActivityInjector.injectUserGpsManager.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.BaseActivityInjector;
import com.sydanor.cardashdroid.control.LocationPollControl;
import com.velsavan.muscplayer.RenamePlaylist;

final class RenamePlaylistInjector implements RenamePlaylistSubcomponentBuilder {
  final AppComponent2 component;

  RenamePlaylistInjector(AppComponent2 component, RenamePlaylistBuilder builder) {
    this.component = component;
  }

  private RenamePlaylist injectPlaylist(RenamePlaylist instance) {
    // The provider is read on each injection, and the cast throws ClassCastException if the object
    // it returns does not implement LocationPollControl.
    BaseActivityInjector.injectUserGpsManager(instance, (LocationPollControl) component.gpsManagerProvider.get());
    return instance;
  }

  @Override
   public void inject(RenamePlaylist playlist) {
    injectPlaylist(playlist);
  }
}
