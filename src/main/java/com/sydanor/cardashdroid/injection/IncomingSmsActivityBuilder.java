/*
 * Holds the IncomingSmsActivity to be injected and, once it is seeded, builds an
 * IncomingSmsActivitySubcomponent that shares this builder's AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import dagger.internal.Preconditions;

import com.sydanor.cardashdroid.sms.IncomingSmsActivity;

final class IncomingSmsActivityBuilder extends IncomingSmsSubcomponentBuilder {
  final AppComponent2 component;
  private IncomingSmsActivity activity;

  IncomingSmsActivityBuilder(AppComponent2 component) {
    this.component = component;
  }

  public IncomingSmsSubcomponent build() {
    // Calling build before seedInstance throws IllegalStateException naming the activity class.
    if (this.activity == null) {
      throw new IllegalStateException(IncomingSmsActivity.class.getCanonicalName() + " must be set");
    }
    return new IncomingSmsActivitySubcomponent(this.component, this);
  }

  @Override
  public void seedInstance(IncomingSmsActivity _a) {
    this.activity = Preconditions.checkNotNull(_a);
  }

}
