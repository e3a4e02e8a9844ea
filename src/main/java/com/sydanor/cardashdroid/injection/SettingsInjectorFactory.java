/*
 * Raw Provider whose get() returns a new ActivitySettingsSubcomponentBuilder, typed
 * ActivitySettingsSubcomponentBuilder2; AppComponent2 keys it under ActivitySettings.class.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class SettingsInjectorFactory implements Provider {

  final AppComponent2 component;

  SettingsInjectorFactory(AppComponent2 component) {
    this.component = component;
  }

  public ActivitySettingsSubcomponentBuilder2 createBuilder() {
    return new ActivitySettingsSubcomponentBuilder(component);
  }

  @Override
  public Object get() {
    return createBuilder();
  }
}
