package com.sydanor.cardashdroid.preferences;

public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    /**
     * The argument is ignored. This only delegates to the private constructor.
     */
    public PreferenceUtils(a.c.b.b_2 marker) {
        this();
    }
}
