package com.sydanor.cardashdroid.network;

import a.c.b.d_2;

import com.google.a.j;
import com.sydanor.cardashdroid.network.model.GeocodeResponse;

import d.a.a.l;
import d.az;

import e.aj;

import org.jetbrains.annotations.NotNull;

public final class GoogleGeocoder implements LocationGeocoder {
    private final String baseUrl = "http://maps.google.com/maps/api/";
    private final GoogleGeocodeApi service;

    /**
     * The service is created once here and reused for every geocode call.
     */
    public GoogleGeocoder() {
        Object googleApi = new az()
                .a(this.baseUrl)
                .a((d.l) d.b.a.a_2.a(new j()))
                .a((d.i) l.a())
                .a()
                .a(GoogleGeocodeApi.class);
        d_2.a(googleApi, "retrofit.create(GoogleApiService::class.java)");
        this.service = (GoogleGeocodeApi)googleApi;
    }

    public @NotNull aj<GeocodeResponse> geocode(double latitude, double longitude) {
        // Uses Double.toString formatting: 52.5 and -1.25 give "52.5,-1.25", but 0.0001 gives
        // "1.0E-4".
        return this.service.geocode(latitude + "," + longitude);
    }
}
