package com.sydanor.cardashdroid;

import com.sydanor.cardashdroid.control.GpsManager;

/**
 * Sets the injected field that every BaseActivity has.
 */
public final class BaseActivityInjector {
    private BaseActivityInjector() {
    }

    public static void injectUserGpsManager(BaseActivity instance, GpsManager userGpsManager) {
        instance.userGpsManager = userGpsManager;
    }
}
