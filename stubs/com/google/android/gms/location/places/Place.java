package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Play services places Place (the places SDK is not served here).
 */
public interface Place {
    CharSequence getName();

    CharSequence getAddress();

    CharSequence getPhoneNumber();

    LatLng getLatLng();
}
