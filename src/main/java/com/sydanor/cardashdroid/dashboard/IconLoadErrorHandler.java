package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.utils.logging.Logger;

final class IconLoadErrorHandler<T>
        implements e.c.b_2<Throwable> {
    public static final IconLoadErrorHandler INSTANCE = new IconLoadErrorHandler();

    /**
     * Prints the trace and logs at error level; the failure is swallowed, not propagated.
     */
    public final void a(Throwable throwable) {
        throwable.printStackTrace();
        Logger.error("Error loading icons " + throwable.getMessage());
    }
}
