/*
 * Shared error callback that hands the throwable to the app logger at debug level, without
 * rethrowing it.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.utils.logging.Logger;

final class ThrowableLogger<T>
        implements rx.functions.Action1<Throwable> {
    public static final ThrowableLogger INSTANCE = new ThrowableLogger();
    public final void call(Throwable throwable) {
        Logger.debug(throwable);
    }
}
