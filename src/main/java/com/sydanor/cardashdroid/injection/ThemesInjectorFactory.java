/*
 * Raw Provider whose get() returns a new ActivityThemesSubcomponentBuilder per call; AppComponent2
 * keys it under ActivityThemes.class.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class ThemesInjectorFactory implements Provider {

  final AppComponent2 component;

  ThemesInjectorFactory(AppComponent2 component) {
    this.component = component;
  }

  public ActivityThemesSubcomponentBuilder2 createBuilder() {
    return new ActivityThemesSubcomponentBuilder(component);
  }

  @Override
  public Object get() {
    return createBuilder();
  }
}
