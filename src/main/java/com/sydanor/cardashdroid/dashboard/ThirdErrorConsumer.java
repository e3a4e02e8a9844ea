package com.sydanor.cardashdroid.dashboard;

final class ThirdErrorConsumer<T> implements e.c.b_2<Throwable> {
   /**
    * A stateless, shared handler that only prints the stack trace.
    */
   public static final ThirdErrorConsumer INSTANCE = new ThirdErrorConsumer<>();

   @Override
   public final void a(Throwable error) {
      error.printStackTrace();
   }
}
