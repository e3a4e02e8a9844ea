/*
 * Stateless singleton Action0 whose call has no effect.
 */
package com.sydanor.cardashdroid.dashboard;

final class EmptyAction implements rx.functions.Action0 {
   public static final EmptyAction INSTANCE = new EmptyAction();

   @Override
   public final void call() {
   }
}
