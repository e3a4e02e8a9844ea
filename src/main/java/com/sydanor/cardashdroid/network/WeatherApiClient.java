package com.sydanor.cardashdroid.network;

import a.c.b.d_2;

import com.google.a.j;

import d.a.a.l;
import d.az;

import e.aj;

import org.jetbrains.annotations.NotNull;

public final class WeatherApiClient implements WeatherDataSource {
    /**
     * Companion has no members, and the constructor used here ignores its argument.
     */
    public static final Companion Companion = new Companion(null);
    private final WeatherService service;

    /**
     * The service is built once here and reused by every fetchWeather call.
     */
    public WeatherApiClient() {
        Object weather = new az()
                .a("https://weather-config.example/weatherAPI/")
                .a((d.l) d.b.a.a_2.a(new j()))
                .a((d.i) l.a())
                .a()
                .a(WeatherService.class);
        d_2.a(weather, "retrofit.create(OpenWeat\u2026nagerService::class.java)");
        this.service = (WeatherService)weather;
    }

    public @NotNull aj<String> fetchWeather() {
        return this.service.fetchWeather();
    }
}
