package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.BaseActivityInjector;
import com.sydanor.cardashdroid.control.GpsManager;
import com.velsavan.muscplayer.MusicBrowserActivity;
import com.velsavan.muscplayer.MusicBrowserActivityInjector;

final class MusicBrowserActivitySubcomponent implements MusicBrowserActivitySubcomponent2 {
  final AppComponent2 component;

  MusicBrowserActivitySubcomponent(AppComponent2 component, MusicBrowserActivityBuilder musicBrowserActivity) {
    this.component = component;
  }

  /**
   * A GpsManager is set twice, once through BaseActivityInjector and once through
   * MusicBrowserActivityInjector, both from gpsManagerProvider. Each call targets a
   * different setter, so neither replaces the other.
   */
  private MusicBrowserActivity injectMusicBrowserActivity(MusicBrowserActivity musicBrowserActivity) {
    BaseActivityInjector.injectUserGpsManager(musicBrowserActivity, (GpsManager) this.component.gpsManagerProvider.get());
    MusicBrowserActivityInjector.setGpsManager(musicBrowserActivity, (GpsManager) this.component.gpsManagerProvider.get());
    return musicBrowserActivity;
  }

  @Override
  public void inject(MusicBrowserActivity musicBrowserActivity) {
    injectMusicBrowserActivity(musicBrowserActivity);
  }
}
