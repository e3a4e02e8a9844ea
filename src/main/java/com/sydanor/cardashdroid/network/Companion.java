/*
 * Empty holder whose only public constructor takes a marker argument.
 */
package com.sydanor.cardashdroid.network;

public final class Companion {
    private Companion() {
    }

    public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }
}
