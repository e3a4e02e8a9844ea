/*
 * Static setters that fill MainDashboard's three package-visible dependency fields. onCreate calls
 * loadScreens, which reads screenRepository right after super.onCreate, so the injection in
 * BaseActivity.onCreate must have set it by then.
 */
package com.sydanor.cardashdroid;

import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.screen.ScreenRepository;

/**
 * Sets the injected fields of MainDashboard.
 */
public final class MainDashboardMembersInjector {
    private MainDashboardMembersInjector() {
    }

    public static void setGpsManager(MainDashboard instance, GpsManager gpsManager) {
        instance.gpsManager = gpsManager;
    }

    public static void setEventBus(MainDashboard instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void setScreenRepository(MainDashboard instance, ScreenRepository screenRepository) {
        instance.screenRepository = screenRepository;
    }
}
