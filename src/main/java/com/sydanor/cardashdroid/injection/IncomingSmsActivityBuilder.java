package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.sms.IncomingSmsActivity;

final class IncomingSmsActivityBuilder extends IncomingSmsSubcomponentBuilder {
  final AppComponent2 component;
  private IncomingSmsActivity activity;

  IncomingSmsActivityBuilder(AppComponent2 component) {
    this.component = component;
  }

  /**
   * Throws IllegalStateException naming IncomingSmsActivity unless setIncomingSmsActivity ran. The
   * activity field serves only this precondition.
   */
  public IncomingSmsSubcomponent build() {
    if (this.activity == null) {
      throw new IllegalStateException(IncomingSmsActivity.class.getCanonicalName() + " must be set");
    }
    return new IncomingSmsActivitySubcomponent(this.component, this);
  }

  @Override
  public void setIncomingSmsActivity(IncomingSmsActivity _a) {
    this.activity = dagger.a.j.a(_a);
  }

  @Override
  public dagger.android.b_2 b() {
    return build();
  }
}
