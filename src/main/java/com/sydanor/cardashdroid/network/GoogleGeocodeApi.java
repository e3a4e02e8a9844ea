package com.sydanor.cardashdroid.network;

import com.sydanor.cardashdroid.network.model.GeocodeResponse;

import d.c.t;

import e.aj;

import org.jetbrains.annotations.NotNull;

public interface GoogleGeocodeApi {
    /**
     * latlng carries "latitude,longitude" in one string, as GoogleGeocoder builds it.
     */
    @d.c.f_2(a = "geocode/json")
    @NotNull aj<GeocodeResponse> geocode(@t(a = "latlng") @NotNull String latlng);
}
