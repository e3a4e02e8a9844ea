/*
 * Four command constants, carried by SpeedCommand alongside a speed value.
 */
package com.sydanor.cardashdroid.data.events;

public enum GpsCommand {
    START_GPS_UPDATES,
    STOP_GPS_UPDATES,
    GET_LATEST_SPEED,
    SPEED
}
