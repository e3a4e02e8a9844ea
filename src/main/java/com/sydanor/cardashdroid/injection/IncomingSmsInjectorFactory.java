/*
 * Raw Provider whose get() returns a new IncomingSmsActivityBuilder per call; AppComponent2 keys
 * it under IncomingSmsActivity.class.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class IncomingSmsInjectorFactory implements Provider {

  final AppComponent2 component;

  IncomingSmsInjectorFactory(AppComponent2 component) {
    this.component = component;
  }

  public IncomingSmsSubcomponentBuilder createBuilder() {
    return new IncomingSmsActivityBuilder(component);
  }

  @Override
  public Object get() {
    return createBuilder();
  }
}
