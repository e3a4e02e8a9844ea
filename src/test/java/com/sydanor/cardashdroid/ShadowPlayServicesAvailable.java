package com.sydanor.cardashdroid;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Play services as present, for the screens that check it before showing the stand-in map.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowPlayServicesAvailable {
    @Implementation
    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
