package com.google.android.gms.maps.model;

/**
 * Stand-in for the Play services maps LatLng (the maps SDK is not served here): a point given in
 * degrees.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

}
