/*
 * Content observer that recomputes the clock's time format whenever a watched settings URI
 * changes. Callbacks run through a Handler bound to the looper of the thread that constructed it,
 * and the next tick shows the new format.
 */
package com.sydanor.cardashdroid.views;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Monitors for changes from the 12/24 hour mode.
 */
class SettingsObserver extends ContentObserver {

    final DigitalClockFit clock;

    public SettingsObserver(DigitalClockFit clock) {
        super(new Handler());

        this.clock = clock;
    }

    @Override
    public void onChange(boolean selfChange) {
        clock.updateFormat();
    }
}
