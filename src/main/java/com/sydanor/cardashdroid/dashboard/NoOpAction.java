/*
 * Stateless singleton Action0; calling it has no effect.
 */
package com.sydanor.cardashdroid.dashboard;

final class NoOpAction implements rx.functions.Action0 {
   public static final NoOpAction INSTANCE = new NoOpAction();

   @Override
   public final void call() {
   }
}
