/*
 * Static setters that write the three package-private dependencies of NotificationService. They
 * sit in the same package so they can reach those fields, and they must run before onCreate uses
 * the fields.
 */
package com.sydanor.cardashdroid.services;

import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.control.LocationPollControl;
import com.sydanor.cardashdroid.data.EventBus;

public final class NotificationServiceInjector {

    public static void setEventBus(NotificationService service, EventBus eventBus){
        service.eventBus = eventBus;
    }

    public static void setDashboardController(NotificationService service, LocationPollControl dashboardController){
        service.dashboardController = dashboardController;
    }

    public static void setServiceLifecycle(NotificationService service, GpsManager serviceLifecycle){
        service.serviceLifecycle = serviceLifecycle;
    }
}
