package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Play services PlacePicker (the places SDK is not served here): builds the
 * picker's intent, and reads the picked place from the result's extras ("name", "address",
 * "phone", "latitude", "longitude").
 */
public class PlacePicker {
    public static Place getPlace(Context context, final Intent data) {
        return new Place() {
            public CharSequence getName() {
                return data.getStringExtra("name");
            }

            public CharSequence getAddress() {
                return data.getStringExtra("address");
            }

            public CharSequence getPhoneNumber() {
                return data.getStringExtra("phone");
            }

            public LatLng getLatLng() {
                return new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
            }
        };
    }

    public static class IntentBuilder {
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent("com.google.android.gms.location.places.ui.PICK_PLACE")
                    .setPackage("com.google.android.gms");
        }
    }
}
