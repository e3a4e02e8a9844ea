package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for the Play services maps Polyline (the maps SDK is not served here): keeps its
 * points, width, colour and z-index.
 */
public final class Polyline {
    public final List<LatLng> points;
    public final float width;
    public int color = 0xFF000000;
    public float zIndex;

    public Polyline(PolylineOptions options) {
        this.points = options.points;
        this.width = options.width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }
}
