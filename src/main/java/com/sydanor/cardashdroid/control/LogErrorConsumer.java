/*
 * Stateless shared error callback that only logs; the REST fallback stream uses it.
 */
package com.sydanor.cardashdroid.control;

import com.sydanor.cardashdroid.utils.logging.Logger;

final class LogErrorConsumer<T> implements rx.functions.Action1<Throwable> {
  public static final LogErrorConsumer INSTANCE = new LogErrorConsumer<>();

  @Override public final void call(Throwable t) {
    Logger.debug(t);
  }
}
