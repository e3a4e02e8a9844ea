/*
 * Singleton Func0 that does nothing and returns Kotlin's Unit instance as its result.
 */
package com.sydanor.cardashdroid.dashboard;

import kotlin.Unit;

final class NoOpCallable<R> implements rx.functions.Func0 {
   public static final NoOpCallable INSTANCE = new NoOpCallable<>();

   public final void doNothing() {
   }

   @Override
   public Object call() {
      this.doNothing();
      return Unit.INSTANCE;
   }
}
