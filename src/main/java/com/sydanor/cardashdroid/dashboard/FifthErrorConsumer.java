/*
 * Holds a dashboard fragment and passes each Throwable given to its a method to
 * DashboardFragment.callLogError.
 */
package com.sydanor.cardashdroid.dashboard;

final class FifthErrorConsumer<T> implements e.c.b_2<Throwable> {
   final DashboardFragment presenter;

   FifthErrorConsumer(DashboardFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void a(Throwable error) {
      DashboardFragment.callLogError(this.presenter, error);
   }
}
