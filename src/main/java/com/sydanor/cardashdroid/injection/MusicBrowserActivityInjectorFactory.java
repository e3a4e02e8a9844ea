/*
 * Raw Provider whose get() returns a new MusicBrowserActivityBuilder, typed as
 * MusicBrowserActivitySubcomponentBuilder, for the component passed to the constructor.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class MusicBrowserActivityInjectorFactory implements Provider {

  final AppComponent2 component;

  MusicBrowserActivityInjectorFactory(AppComponent2 component) {
    this.component = component;
  }

  public MusicBrowserActivitySubcomponentBuilder createBuilder() {
    return new MusicBrowserActivityBuilder(component);
  }

  @Override
  public Object get() {
    return createBuilder();
  }
}
