/*
 * Raw Provider whose get() returns a new MusicBrowserBuilder, typed as
 * MusicBrowserSubcomponentBuilder, for the component passed in.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class MusicBrowserInjectorFactory implements Provider {

  final AppComponent2 component;

  MusicBrowserInjectorFactory(AppComponent2 component) {
    this.component = component;
  }

  public MusicBrowserSubcomponentBuilder createBuilder() {
    return new MusicBrowserBuilder(component);
  }

  @Override
  public Object get() {
    return createBuilder();
  }
}
