/*
 * Implements LocationGeocoder over Retrofit. The constructor builds a client on the preferred
 * geocoder base URL with Gson parsing and RxJava Single adaptation. geocode then formats the
 * coordinates into one latlng string for GoogleGeocodeApi.
 */
package com.sydanor.cardashdroid.network;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.sydanor.cardashdroid.network.model.GeocodeResponse;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Retrofit;

import rx.Single;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;

public final class GoogleGeocoder implements LocationGeocoder {
    /**
     * Read once from preferences when the instance is built, before the constructor body uses it;
     * a later preference change does not affect this instance.
     */
    private final String baseUrl = PreferenceHelper.getInstance().getGeocoderBaseUrl();
    private final GoogleGeocodeApi service;

    public GoogleGeocoder() {
        // Retrofit rejects a base URL whose path does not end in a slash.
        Object googleApi = new Retrofit.Builder()
                .baseUrl(this.baseUrl)
                .addConverterFactory((retrofit2.Converter.Factory) retrofit2.converter.gson.GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory((retrofit2.CallAdapter.Factory) RxJavaCallAdapterFactory.create())
                .build()
                .create(GoogleGeocodeApi.class);
        Intrinsics.checkExpressionValueIsNotNull(googleApi, "retrofit.create(GoogleApiService::class.java)");
        this.service = (GoogleGeocodeApi)googleApi;
    }

    public @NotNull Single<GeocodeResponse> geocode(double latitude, double longitude) {
        // Uses plain decimal formatting: 52.5 and -1.25 give "52.5,-1.25", and 0.0001 gives
        // "0.00010" without exponent notation.
        return this.service.geocode(BigDecimal.valueOf(latitude).toPlainString() + "," + BigDecimal.valueOf(longitude).toPlainString());
    }
}
