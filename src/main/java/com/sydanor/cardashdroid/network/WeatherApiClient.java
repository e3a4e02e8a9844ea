/*
 * Implements WeatherDataSource by building a Retrofit client on the preferred weather base URL,
 * with Gson conversion and RxJava Single adaptation, and forwarding fetchWeather to
 * WeatherService.
 */
package com.sydanor.cardashdroid.network;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Retrofit;

import rx.Single;

import org.jetbrains.annotations.NotNull;

public final class WeatherApiClient implements WeatherDataSource {
    /**
     * Holds an instance of the empty Companion class from this package.
     */
    public static final Companion Companion = new Companion(null);
    private final WeatherService service;

    public WeatherApiClient() {
        // The base URL is read once here, so a later preference change needs a new client.
        Object weather = new Retrofit.Builder()
                .baseUrl(PreferenceHelper.getInstance().getWeatherKeyBaseUrl())
                .addConverterFactory((retrofit2.Converter.Factory) retrofit2.converter.gson.GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory((retrofit2.CallAdapter.Factory) RxJavaCallAdapterFactory.create())
                .build()
                .create(WeatherService.class);
        Intrinsics.checkExpressionValueIsNotNull(weather, "retrofit.create(OpenWeat\u2026nagerService::class.java)");
        this.service = (WeatherService)weather;
    }

    public @NotNull Single<String> fetchWeather() {
        return this.service.fetchWeather();
    }
}
