/*
 * Passes each IdleEvent given to its a method, with the held dashboard fragment, to
 * DashboardFragment.callShortcutsChanged.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.data.events.IdleEvent;

final class FirstEventConsumer<T> implements e.c.b_2<IdleEvent> {
   final DashboardFragment presenter;

   FirstEventConsumer(DashboardFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void a(IdleEvent event) {
      DashboardFragment.callShortcutsChanged(this.presenter, event);
   }
}
