package com.google.android.gms.maps;

/**
 * Stand-in for the Play services maps OnMapReadyCallback (the maps SDK is not served here).
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
