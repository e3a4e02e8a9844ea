/*
 * Retrofit interface: geocode issues a GET to geocode/json under the base URL with the latlng
 * query parameter.
 */
package com.sydanor.cardashdroid.network;

import com.sydanor.cardashdroid.network.model.GeocodeResponse;

import retrofit2.http.Query;

import rx.Single;

import org.jetbrains.annotations.NotNull;

public interface GoogleGeocodeApi {
    @retrofit2.http.GET("geocode/json")
    @NotNull Single<GeocodeResponse> geocode(@Query("latlng") @NotNull String latlng);
}
