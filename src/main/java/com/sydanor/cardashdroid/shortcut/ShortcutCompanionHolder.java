/*
 * Exposes ShortcutModelBuilder's Companion object through a static field copied once at class
 * load.
 */
package com.sydanor.cardashdroid.shortcut;

public final class ShortcutCompanionHolder {
    public static final ShortcutModelBuilder.Companion Companion;

    static {
        Companion = ShortcutModelBuilder.Companion;
    }
}
