/*
 * Holds the MediaPlaybackActivity to be injected and builds a MediaPlaybackActivitySubcomponent
 * over this builder's AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import dagger.internal.Preconditions;

import com.velsavan.muscplayer.MediaPlaybackActivity;

final class MediaPlaybackActivityBuilder extends MediaPlaybackSubcomponentBuilder {
  final AppComponent2 component;
  private MediaPlaybackActivity activity;

  MediaPlaybackActivityBuilder(AppComponent2 component) {
    this.component = component;
  }

  public MediaPlaybackSubcomponent build() {
    // build throws IllegalStateException until seedInstance has stored an activity; seedInstance
    // itself throws on null.
    if (this.activity == null) {
      throw new IllegalStateException(MediaPlaybackActivity.class.getCanonicalName() + " must be set");
    }
    return new MediaPlaybackActivitySubcomponent(this.component, this);
  }

  @Override
  public void seedInstance(MediaPlaybackActivity _a) {
    this.activity = Preconditions.checkNotNull(_a);
  }

}
