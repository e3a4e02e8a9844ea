/*
 * Shared Rx error action that casts its item to Throwable and prints the stack trace.
 */
package com.sydanor.cardashdroid.sms;

final class StackTracePrinter implements rx.functions.Action1 {

    static final rx.functions.Action1 INSTANCE = new StackTracePrinter();

    private StackTracePrinter() {

    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
