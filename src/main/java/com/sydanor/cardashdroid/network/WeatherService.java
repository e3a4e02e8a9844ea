/*
 * Retrofit interface issuing one GET to the relative path .json? under the base URL.
 */
package com.sydanor.cardashdroid.network;

import rx.Single;

import org.jetbrains.annotations.NotNull;

public interface WeatherService {
    @retrofit2.http.GET(".json?")
    @NotNull Single<String> fetchWeather();
}
