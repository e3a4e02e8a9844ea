package com.sydanor.cardashdroid.network;

import dagger.a.c_2;

public final class GoogleGeocoderFactory implements c_2 {
    private static final GoogleGeocoderFactory INSTANCE = new GoogleGeocoderFactory();

    public static GoogleGeocoder create() {
        return new GoogleGeocoder();
    }

    public static GoogleGeocoderFactory getInstance() {
        return INSTANCE;
    }

    /**
     * INSTANCE holds no state, and every get() returns a freshly built GoogleGeocoder.
     */
    public GoogleGeocoder get() {
        return create();
    }

    @Override
    public Object d()
    {
        return get();
    }
}
