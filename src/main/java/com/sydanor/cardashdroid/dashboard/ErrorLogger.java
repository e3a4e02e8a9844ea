/*
 * Shared singleton Action1 that sends each received Throwable to the debug logger and does nothing
 * else.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.utils.logging.Logger;

final class ErrorLogger<T> implements rx.functions.Action1<Throwable> {
   public static final ErrorLogger INSTANCE = new ErrorLogger<>();

   @Override
   public final void call(Throwable error) {
      Logger.debug(error);
   }
}
