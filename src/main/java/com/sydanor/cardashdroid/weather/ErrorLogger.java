/*
 * Rx error callback that passes any throwable, including null, to the app's debug logger through
 * one shared static instance.
 */
package com.sydanor.cardashdroid.weather;

import com.sydanor.cardashdroid.utils.logging.Logger;

import org.jetbrains.annotations.Nullable;

import rx.functions.Action1;

final class ErrorLogger<T> implements Action1<Throwable> {
  public static final ErrorLogger instance = new ErrorLogger();

  public void call(@Nullable Throwable e) {
    Logger.debug(e);
  }
}
