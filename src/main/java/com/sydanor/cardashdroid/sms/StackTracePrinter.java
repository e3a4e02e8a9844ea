package com.sydanor.cardashdroid.sms;

/**
 * Shared error handler for the subscription: prints the received throwable's stack trace.
 */
final class StackTracePrinter implements e.c.b_2 {

    static final e.c.b_2 INSTANCE = new StackTracePrinter();

    private StackTracePrinter() {

    }

    @Override
    public void a(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
