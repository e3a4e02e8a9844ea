/*
 * Raw Provider whose get() returns a new ActivityShowSingleContactSubcomponentBuilder per call;
 * AppComponent2 keys it under ActivityShowSingleContact.class.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class CallLogInjectorFactory implements Provider {

  final AppComponent2 component;

  CallLogInjectorFactory(AppComponent2 component) {
    this.component = component;
  }

  public ShowSingleContactSubcomponentBuilderBase createBuilder() {
    return new ActivityShowSingleContactSubcomponentBuilder(component);
  }

  @Override
  public Object get() {
    return createBuilder();
  }
}
