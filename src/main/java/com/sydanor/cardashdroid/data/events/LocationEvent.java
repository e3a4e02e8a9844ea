/*
 * Event wrapping one model-package Route in a public mutable field named location.
 */
package com.sydanor.cardashdroid.data.events;

import com.sydanor.cardashdroid.model.Route;

public class LocationEvent {
    public Route location;

    public LocationEvent(Route location) {
        this.location = location;
    }
}
