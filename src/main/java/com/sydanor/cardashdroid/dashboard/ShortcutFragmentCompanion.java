/*
 * Empty holder class whose only instance is ShortcutFragment.Companion. The marker constructor
 * just calls the private one.
 */
package com.sydanor.cardashdroid.dashboard;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ShortcutFragmentCompanion {
    private ShortcutFragmentCompanion() {
    }

    public ShortcutFragmentCompanion(DefaultConstructorMarker marker) {
        this();
    }

}
