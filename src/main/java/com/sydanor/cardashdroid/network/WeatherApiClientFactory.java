package com.sydanor.cardashdroid.network;

import dagger.a.c_2;

public final class WeatherApiClientFactory implements c_2 {
    private static final WeatherApiClientFactory INSTANCE = new WeatherApiClientFactory();

    public static WeatherApiClient create() {
        return new WeatherApiClient();
    }

    public static WeatherApiClientFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Each get() builds a new WeatherApiClient, and with it a new service.
     */
    public WeatherApiClient get() {
        return create();
    }

    @Override
    public Object d()
    {
        return get();
    }
}
