/*
 * Holds no state; the marker constructor only delegates to the private one.
 */
package com.sydanor.cardashdroid.preferences;

public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public PreferenceUtils(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }
}
