package com.sydanor.cardashdroid.dashboard;

/**
 * A stateless completion callback that does nothing, shared through INSTANCE.
 */
final class EmptyAction implements e.c.a_2 {
   public static final EmptyAction INSTANCE = new EmptyAction();

   @Override
   public final void a() {
   }
}
