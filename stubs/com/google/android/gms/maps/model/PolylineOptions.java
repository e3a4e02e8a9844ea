package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play services maps PolylineOptions (the maps SDK is not served here).
 */
public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width = 10;

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }
}
