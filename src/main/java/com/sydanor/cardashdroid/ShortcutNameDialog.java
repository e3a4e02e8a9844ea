package com.sydanor.cardashdroid;

import com.sydanor.cardashdroid.control.GpsManager;

/**
 * Sets the injected field of the contacts screen, ActivityContacts.
 */
public final class ShortcutNameDialog {
    private ShortcutNameDialog() {
    }

    public static void injectGpsManager(ActivityContacts instance, GpsManager gpsManager) {
        instance.presenter = gpsManager;
    }
}
