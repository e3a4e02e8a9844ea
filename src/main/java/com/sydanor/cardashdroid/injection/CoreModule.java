/*
 * Maps four control interfaces onto their concrete classes, and each method returns its argument
 * unchanged under the interface type. SettingsFactory, WidgetStateFactory, DisplayStateFactory and
 * RadioFactory call these methods and null-check what comes back.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.control.AddressLookupControl;
import com.sydanor.cardashdroid.control.AddressResolver;
import com.sydanor.cardashdroid.control.DayNightAlarmScheduler;
import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.control.GpsSpeedTracker;
import com.sydanor.cardashdroid.control.LocationPollControl;
import com.sydanor.cardashdroid.control.LocationTracker;
import com.sydanor.cardashdroid.control.SpeedTracker;

public class CoreModule {

    GpsManager provideSettings(LocationTracker locationTracker) {
        return locationTracker;
    }


    /**
     * WidgetStateFactory reaches this method through its own provideWidgetState, not through a
     * method of the same name.
     */
    AddressLookupControl provideMediaCache(AddressResolver addressResolver) {
        return addressResolver;
    }


    SpeedTracker provideDisplayState(GpsSpeedTracker gpsSpeedTracker) {
        return gpsSpeedTracker;
    }



    LocationPollControl provideRadio(DayNightAlarmScheduler alarmScheduler) {
        return alarmScheduler;
    }

}
