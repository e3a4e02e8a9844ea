package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Play services Places API's Place (the places library is not served here): a
 * place the picker handed back.
 */
public interface Place {
    CharSequence getName();

    CharSequence getAddress();

    CharSequence getPhoneNumber();

    LatLng getLatLng();
}
