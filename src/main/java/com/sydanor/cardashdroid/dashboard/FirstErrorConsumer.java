/*
 * Passes each Throwable given to its a method directly to the held dashboard fragment's logError.
 */
package com.sydanor.cardashdroid.dashboard;

final class FirstErrorConsumer<T> implements e.c.b_2<Throwable> {
   final DashboardFragment presenter;

   FirstErrorConsumer(DashboardFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void a(Throwable error) {
      this.presenter.logError(error);
   }
}
