package com.sydanor.cardashdroid.network;

import e.aj;

import org.jetbrains.annotations.NotNull;

public interface WeatherDataSource {
    /**
     * WeatherApiClient implements this by delegating to WeatherService with no parameters.
     */
    @NotNull aj<String> fetchWeather();
}
