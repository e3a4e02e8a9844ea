package com.sydanor.cardashdroid.control;

import com.sydanor.cardashdroid.utils.logging.Logger;

/**
 * Errors from the REST fallback are only logged, and no address text is posted.
 */
final class LogErrorConsumer<T> implements e.c.b_2<Throwable> {
  public static final LogErrorConsumer INSTANCE = new LogErrorConsumer<>();

  @Override public final void a(Throwable t) {
    Logger.debug(t);
  }
}
