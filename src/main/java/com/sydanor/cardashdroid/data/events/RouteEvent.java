/*
 * Event wrapping a weather-package Route, not the model Route, in one public mutable field.
 */
package com.sydanor.cardashdroid.data.events;

import com.sydanor.cardashdroid.weather.Route;

public class RouteEvent {
    public Route route;

    public RouteEvent(Route route) {
        this.route = route;
    }
}
