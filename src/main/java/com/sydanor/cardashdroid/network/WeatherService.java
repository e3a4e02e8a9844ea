package com.sydanor.cardashdroid.network;

import e.aj;

import org.jetbrains.annotations.NotNull;

public interface WeatherService {
    /**
     * Takes no parameters, and the response comes back as a plain String.
     */
    @d.c.f_2(a = ".json?")
    @NotNull aj<String> fetchWeather();
}
