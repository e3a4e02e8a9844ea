/*
 * Builds the version 7 to 8 migration once at class load and exposes it, together with a singleton
 * INSTANCE, as static fields.
 */
package com.sydanor.cardashdroid.shortcut;

import org.jetbrains.annotations.NotNull;

public final class ShortcutMigrations {
    @NotNull
    public static final android.arch.persistence.room.migration.Migration MIGRATION_7_8;
    public static final ShortcutMigrations INSTANCE;

    private ShortcutMigrations() {
    }

    static {
        INSTANCE = new ShortcutMigrations();
        final int startVersion = 7;
        final int endVersion = 8;
        MIGRATION_7_8 = new ShortcutMigration7To8(startVersion, endVersion);
    }
}
