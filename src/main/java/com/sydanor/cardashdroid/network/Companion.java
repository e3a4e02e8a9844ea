package com.sydanor.cardashdroid.network;

public final class Companion {
    private Companion() {
    }

    /**
     * The argument is ignored; WeatherApiClient passes null.
     */
    public Companion(a.c.b.b_2 marker) {
        this();
    }
}
