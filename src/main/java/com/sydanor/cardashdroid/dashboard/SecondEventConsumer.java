/*
 * Passes each FlagEvent given to its a method, with the held dashboard fragment, to
 * DashboardFragment.callVoiceEvent.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.data.events.FlagEvent;

final class SecondEventConsumer<T> implements e.c.b_2<FlagEvent> {
   final DashboardFragment presenter;

   SecondEventConsumer(DashboardFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void a(FlagEvent event) {
      DashboardFragment.callVoiceEvent(this.presenter, event);
   }
}
