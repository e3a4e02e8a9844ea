package com.sydanor.cardashdroid.data.events;

import com.sydanor.cardashdroid.model.LocationData;

/**
 * Wraps a LocationData for posting. The field is public and reassignable.
 */
public class LocationEvent {
    public LocationData location;

    public LocationEvent(LocationData location) {
        this.location = location;
    }
}
