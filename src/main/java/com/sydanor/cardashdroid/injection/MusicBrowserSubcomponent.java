/*
 * Injects a MusicBrowser by setting its base GpsManager through BaseActivityInjector; the value
 * comes from the component's gpsManagerProvider.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.BaseActivityInjector;
import com.sydanor.cardashdroid.control.GpsManager;
import com.velsavan.muscplayer.MusicBrowser;

final class MusicBrowserSubcomponent implements MusicBrowserSubcomponent2 {
  final AppComponent2 component;

  MusicBrowserSubcomponent(AppComponent2 component, MusicBrowserBuilder musicBrowser) {
    this.component = component;
  }

  private MusicBrowser injectMusicBrowser(MusicBrowser musicBrowser) {
    // The cast to GpsManager throws ClassCastException if gpsManagerProvider is bound to another
    // type.
    BaseActivityInjector.injectUserGpsManager(musicBrowser, (GpsManager) this.component.gpsManagerProvider.get());
    return musicBrowser;
  }

  @Override
  public void inject(MusicBrowser musicBrowser) {
    injectMusicBrowser(musicBrowser);
  }
}
