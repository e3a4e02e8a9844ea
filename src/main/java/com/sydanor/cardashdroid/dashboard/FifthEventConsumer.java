/*
 * Holds a dashboard fragment and passes each SpeedCommand given to its a method, together with
 * that fragment, to DashboardFragment.callSpeedEvent.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.data.events.SpeedCommand;

final class FifthEventConsumer<T> implements e.c.b_2<SpeedCommand> {
   final DashboardFragment presenter;

   FifthEventConsumer(DashboardFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void a(SpeedCommand event) {
      DashboardFragment.callSpeedEvent(this.presenter, event);
   }
}
