/*
 * Turns a latitude and longitude into a GeocodeResponse delivered as an RxJava Single.
 */
package com.sydanor.cardashdroid.network;

import com.sydanor.cardashdroid.network.model.GeocodeResponse;

import rx.Single;

import org.jetbrains.annotations.NotNull;

public interface LocationGeocoder {
    @NotNull Single<GeocodeResponse> geocode(double latitude, double longitude);
}
