/*
 * Holds no members. Both constructors end up in the private no-argument one.
 */
package com.sydanor.cardashdroid.dashboard;

public final class Constants {
    private Constants() {
    }

    public Constants(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }
}
