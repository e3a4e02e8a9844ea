package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for the Play services maps Polyline (the maps SDK is not served here): keeps its
 * points, width, colour and z-index; removing it takes it off its map's list.
 */
public final class Polyline {
    public final List<LatLng> points;
    public final float width;
    public int color = 0xFF000000;
    public float zIndex;
    private final List<Polyline> owner;

    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.points = options.points;
        this.width = options.width;
        this.owner = owner;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        owner.remove(this);
    }
}
