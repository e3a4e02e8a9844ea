/*
 * Singleton Action1 that prints each received Throwable's stack trace to standard error and does
 * nothing more.
 */
package com.sydanor.cardashdroid.dashboard;

final class ThirdErrorConsumer<T> implements rx.functions.Action1<Throwable> {
   public static final ThirdErrorConsumer INSTANCE = new ThirdErrorConsumer<>();

   @Override
   public final void call(Throwable error) {
      error.printStackTrace();
   }
}
