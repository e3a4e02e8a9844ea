/*
 * Source of weather data, returned as a string in an RxJava Single.
 */
package com.sydanor.cardashdroid.network;

import rx.Single;

import org.jetbrains.annotations.NotNull;

public interface WeatherDataSource {
    @NotNull Single<String> fetchWeather();
}
