package com.sydanor.cardashdroid;

import com.sydanor.cardashdroid.control.GpsManager;

/**
 * Sets the injected field of the call log screen, ActivityCallLog.
 */
public final class GpsInjector {
    private GpsInjector() {
    }

    public static void injectGpsManager(ActivityCallLog instance, GpsManager gpsManager) {
        instance.presenter = gpsManager;
    }
}
