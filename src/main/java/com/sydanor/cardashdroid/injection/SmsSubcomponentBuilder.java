/*
 * Holds the SmsComposeDialog to be injected and builds an SmsSubcomponent, typed as
 * SmsReceiverSubcomponent, over this builder's AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import dagger.internal.Preconditions;

import com.sydanor.cardashdroid.sms.SmsComposeDialog;

final class SmsSubcomponentBuilder extends SmsReceiverSubcomponentBuilder2 {
  final AppComponent2 component;
  private SmsComposeDialog builder;

  SmsSubcomponentBuilder (AppComponent2 component) {
    this.component = component;
  }

  public SmsReceiverSubcomponent build() {
    // build throws IllegalStateException if seedInstance never stored a dialog.
    if (this.builder == null) {
      throw new IllegalStateException(SmsComposeDialog.class.getCanonicalName() + " must be set");
    }
    return new SmsSubcomponent(this.component, this);
  }

  @Override
  public void seedInstance(SmsComposeDialog _s)
  {
    this.builder = Preconditions.checkNotNull(_s);
  }

}
