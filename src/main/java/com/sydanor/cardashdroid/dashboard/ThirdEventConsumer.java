/*
 * Passes each RouteEvent given to its a method, with the held dashboard fragment, to
 * DashboardFragment.callWeatherEvent.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.data.events.RouteEvent;

final class ThirdEventConsumer<T> implements e.c.b_2<RouteEvent> {
   final DashboardFragment presenter;

   ThirdEventConsumer(DashboardFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void a(RouteEvent event) {
      DashboardFragment.callWeatherEvent(this.presenter, event);
   }
}
