package com.sydanor.cardashdroid;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.List;

/**
 * The platform geocoder of a phone without a geocoding service (no Play services, as the
 * stand-ins make it): every lookup fails, as Android's does then.
 */
@Implements(Geocoder.class)
public class ShadowNoGeocoder {
    @Implementation
    protected static boolean isPresent() {
        return false;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        throw new IOException("Service not Available");
    }
}
