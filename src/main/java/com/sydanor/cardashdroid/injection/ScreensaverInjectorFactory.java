/*
 * Raw Provider whose get() returns a new ScreensaverActivityBuilder per call; AppComponent2 keys
 * it under ScreensaverActivity.class.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class ScreensaverInjectorFactory implements Provider {

  final AppComponent2 component;

  ScreensaverInjectorFactory(AppComponent2 component) {
    this.component = component;
  }

  public ScreensaverSubcomponentBuilderBase createBuilder() {
    return new ScreensaverActivityBuilder(component);
  }

  @Override
  public Object get() {
    return createBuilder();
  }
}
