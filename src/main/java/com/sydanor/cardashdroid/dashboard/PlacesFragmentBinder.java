/*
 * Static setters that fill PlacesFragment's package-visible eventBus and locationProvider fields
 * from outside; both must run before the fragment subscribes or searches.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.control.GpsManager;

public final class PlacesFragmentBinder {
    public static void setEventBus(PlacesFragment instance,
                                   EventBus EventBus) {
        instance.eventBus = EventBus;
    }

    public static void setLocationProvider(PlacesFragment instance,
                                           GpsManager GpsManager) {
        instance.locationProvider = GpsManager;
    }
}
