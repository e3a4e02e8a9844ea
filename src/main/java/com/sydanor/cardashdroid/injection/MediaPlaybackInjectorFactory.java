/*
 * Raw Provider whose get() returns a new MediaPlaybackActivityBuilder per call; AppComponent2 keys
 * it under MediaPlaybackActivity.class.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class MediaPlaybackInjectorFactory implements Provider {

  final AppComponent2 component;

  MediaPlaybackInjectorFactory(AppComponent2 component) {
    this.component = component;
  }

  public MediaPlaybackSubcomponentBuilder createBuilder() {
    return new MediaPlaybackActivityBuilder(component);
  }

  @Override
  public Object get() {
    return createBuilder();
  }
}
