/*
 * Stateless factory whose get() builds a new GoogleGeocoder on each call, so each one reads the
 * current base URL preference.
 */
package com.sydanor.cardashdroid.network;

import dagger.internal.Factory;

public final class GoogleGeocoderFactory implements Factory {
    private static final GoogleGeocoderFactory INSTANCE = new GoogleGeocoderFactory();

    public static GoogleGeocoder create() {
        return new GoogleGeocoder();
    }

    public static GoogleGeocoderFactory getInstance() {
        return INSTANCE;
    }

    public GoogleGeocoder get() {
        return create();
    }

}
