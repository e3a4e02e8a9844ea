/*
 * Passes each TextEvent given to its a method, with the held dashboard fragment, to
 * DashboardFragment.callStreetEvent.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.data.events.TextEvent;

final class FourthEventConsumer<T> implements e.c.b_2<TextEvent> {
   final DashboardFragment presenter;

   FourthEventConsumer(DashboardFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void a(TextEvent event) {
      DashboardFragment.callStreetEvent(this.presenter, event);
   }
}
