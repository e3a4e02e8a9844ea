/*
 * Injects an IncomingSmsActivity: inject hands it to injectIncomingSmsActivity, which sets its
 * base GpsManager through BaseActivityInjector from the component's gpsManagerProvider.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.BaseActivityInjector;
import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.sms.IncomingSmsActivity;

final class IncomingSmsActivitySubcomponent implements IncomingSmsSubcomponent {
  final AppComponent2 component;

  IncomingSmsActivitySubcomponent(AppComponent2 component, IncomingSmsActivityBuilder incomingSmsActivity) {
    this.component = component;
  }

  private IncomingSmsActivity injectIncomingSmsActivity(IncomingSmsActivity incomingSmsActivity) {
    // The provider result is cast to GpsManager, so a binding of another type throws
    // ClassCastException at inject time.
    BaseActivityInjector.injectUserGpsManager(incomingSmsActivity, (GpsManager) this.component.gpsManagerProvider.get());
    return incomingSmsActivity;
  }

  @Override
  public void inject(IncomingSmsActivity incomingSmsActivity) {
    injectIncomingSmsActivity(incomingSmsActivity);
  }
}
