/*
 * Event pairing a place name with its Google Maps LatLng position; both fields are public and
 * mutable.
 */
package com.sydanor.cardashdroid.data.events;

import com.google.android.gms.maps.model.LatLng;

public class PlaceEvent {
    public String name;
    public LatLng position;

    public PlaceEvent(String name, LatLng position) {
        this.name = name;
        this.position = position;
    }
}
