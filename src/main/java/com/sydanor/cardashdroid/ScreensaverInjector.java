/*
 * Static setter that writes the SpeedTracker into ScreensaverActivity's package-visible field,
 * which onResume, onPause and run then use.
 */
package com.sydanor.cardashdroid;

import com.sydanor.cardashdroid.control.SpeedTracker;

/**
 * Sets the injected field of ScreensaverActivity.
 */
public final class ScreensaverInjector {
    private ScreensaverInjector() {
    }

    public static void injectSpeedTracker(ScreensaverActivity instance, SpeedTracker speedTracker) {
        instance.speedTracker = speedTracker;
    }
}
