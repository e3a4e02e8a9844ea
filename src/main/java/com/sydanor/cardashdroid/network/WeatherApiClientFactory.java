/*
 * Stateless factory whose get() builds a new WeatherApiClient on each call, each reading the
 * weather base URL preference at that time.
 */
package com.sydanor.cardashdroid.network;

import dagger.internal.Factory;

public final class WeatherApiClientFactory implements Factory {
    private static final WeatherApiClientFactory INSTANCE = new WeatherApiClientFactory();

    public static WeatherApiClient create() {
        return new WeatherApiClient();
    }

    public static WeatherApiClientFactory getInstance() {
        return INSTANCE;
    }

    public WeatherApiClient get() {
        return create();
    }

}
