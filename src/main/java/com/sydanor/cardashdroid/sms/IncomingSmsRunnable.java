/*
 * Runnable that, when run, calls onDelayElapsed on the IncomingSmsActivity it was built with.
 */
package com.sydanor.cardashdroid.sms;

final class IncomingSmsRunnable implements Runnable {

    private final IncomingSmsActivity activity;

    IncomingSmsRunnable(IncomingSmsActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        activity.onDelayElapsed();
    }
}
