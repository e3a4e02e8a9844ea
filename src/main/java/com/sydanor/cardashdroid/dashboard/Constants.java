package com.sydanor.cardashdroid.dashboard;

public final class Constants {
    private Constants() {
    }

    /**
     * The marker argument is never read; this only delegates to the private constructor.
     */
    public Constants(a.c.b.b_2 marker) {
        this();
    }
}
