/*
 * Static setters that fill MapSearchFragment's fields from outside; setEventBus writes the
 * searchBus field and setLocationProvider writes locationProvider.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.control.GpsManager;

public final class ScreenFragmentBinder {
    public static void setEventBus(MapSearchFragment instance,
                                   EventBus EventBus) {
        instance.searchBus = EventBus;
    }

    public static void setLocationProvider(MapSearchFragment instance,
                                           GpsManager GpsManager) {
        instance.locationProvider = GpsManager;
    }
}
