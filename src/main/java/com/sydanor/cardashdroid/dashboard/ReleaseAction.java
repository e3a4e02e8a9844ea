/*
 * Action whose a method reloads the held dashboard fragment's shortcuts through
 * DashboardFragment.callLoadShortcuts.
 */
package com.sydanor.cardashdroid.dashboard;

final class ReleaseAction implements e.c.a_2 {
   final DashboardFragment presenter;

   ReleaseAction(DashboardFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void a() {
      DashboardFragment.callLoadShortcuts(this.presenter);
   }
}
