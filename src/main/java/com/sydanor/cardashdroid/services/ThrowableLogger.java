/*
 * Shared stateless error callback for Rx subscriptions; it prints the Throwable's stack trace.
 */
package com.sydanor.cardashdroid.services;

import rx.functions.Action1;

final class ThrowableLogger implements Action1 {

    static final Action1 instance = new ThrowableLogger();

    private ThrowableLogger() {}

    @Override
    public void call(Object val) {
        ((Throwable)val).printStackTrace();
    }
}
