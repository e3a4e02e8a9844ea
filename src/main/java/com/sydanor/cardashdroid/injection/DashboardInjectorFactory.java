/*
 * Raw Provider whose get() returns a new AppActivitySubcomponentBuilderImpl per call;
 * AppComponent2 keys it under BaseActivity.class.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class DashboardInjectorFactory implements Provider {

  final AppComponent2 component;

  DashboardInjectorFactory(AppComponent2 component) {
    this.component = component;
  }

  public AppActivitySubcomponentBuilder createBuilder() {
    return new AppActivitySubcomponentBuilderImpl(component);
  }

  @Override
  public Object get() {
    return createBuilder();
  }
}
