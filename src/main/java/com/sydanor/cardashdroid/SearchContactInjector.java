package com.sydanor.cardashdroid;

import com.sydanor.cardashdroid.control.GpsManager;

/**
 * Sets the injected field of the contact search screen, ActivitySearchContact.
 */
public final class SearchContactInjector {
    private SearchContactInjector() {
    }

    public static void injectGpsManager(ActivitySearchContact instance, GpsManager gpsManager) {
        instance.contactSource = gpsManager;
    }
}
