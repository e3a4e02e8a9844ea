package com.sydanor.cardashdroid.jobs;

import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.data.EventBus;

/**
 * A class responsible for injecting services in the {@link WeatherJob}
 */
public final class WeatherJobInjector {

    /**
     * Sets a WeatherJob field directly; these setters are the only assignments shown for it.
     */
    public static void setGpsManager(WeatherJob instance, GpsManager gpsManager) {
        instance.gpsManager = gpsManager;
    }

    public static void setEventBus(WeatherJob instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

}
