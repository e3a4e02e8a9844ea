/*
 * Shared error callback for icon loading that prints the stack trace and logs the message; it
 * rethrows nothing.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.utils.logging.Logger;

final class IconLoadErrorHandler<T>
        implements rx.functions.Action1<Throwable> {
    public static final IconLoadErrorHandler INSTANCE = new IconLoadErrorHandler();

    public final void call(Throwable throwable) {
        throwable.printStackTrace();
        Logger.error("Error loading icons " + throwable.getMessage());
    }
}
