package com.sydanor.cardashdroid.services;

import e.c.b_2;

/**
 * Stateless shared error handler that prints any throwable it receives.
 */
final class ThrowableLogger implements b_2 {

    static final b_2 instance = new ThrowableLogger();

    private ThrowableLogger() {}

    @Override
    public void a(Object val) {
        ((Throwable)val).printStackTrace();
    }
}
