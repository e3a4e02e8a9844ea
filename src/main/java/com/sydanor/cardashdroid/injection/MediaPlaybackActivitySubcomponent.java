package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.BaseActivityInjector;
import com.sydanor.cardashdroid.control.GpsManager;
import com.velsavan.muscplayer.MediaPlaybackActivity;

/**
 * Only the base GpsManager is injected, cast from gpsManagerProvider. A binding of another
 * type throws ClassCastException at inject time.
 */
final class MediaPlaybackActivitySubcomponent implements MediaPlaybackSubcomponent {
  final AppComponent2 component;

  MediaPlaybackActivitySubcomponent(AppComponent2 component, MediaPlaybackActivityBuilder mediaPlaybackActivity) {
    this.component = component;
  }

  private MediaPlaybackActivity injectMediaPlaybackActivity(MediaPlaybackActivity mediaPlaybackActivity) {
    BaseActivityInjector.injectUserGpsManager(mediaPlaybackActivity, (GpsManager) this.component.gpsManagerProvider.get());
    return mediaPlaybackActivity;
  }

  @Override
  public void inject(MediaPlaybackActivity mediaPlaybackActivity) {
    injectMediaPlaybackActivity(mediaPlaybackActivity);
  }
}
