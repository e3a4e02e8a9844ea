package com.sydanor.cardashdroid.shortcut;

import java.util.HashMap;
import java.util.HashSet;

class ShortcutDatabaseOpenHelperDelegate extends android.arch.persistence.room.s {
    final ShortcutDatabase_Impl database;

    ShortcutDatabaseOpenHelperDelegate(final ShortcutDatabase_Impl database, final int version) {
        super(version);
        this.database = database;
    }

    /**
     * Drops only the four entity tables; room_master_table is left in place.
     */
    @Override
    public void a(final android.arch.persistence.a.b_2 db) {
        db.c("DROP TABLE IF EXISTS `shortcuts`");
        db.c("DROP TABLE IF EXISTS `contact_action`");
        db.c("DROP TABLE IF EXISTS `icons`");
        db.c("DROP TABLE IF EXISTS `screens`");
    }

    @Override
    public void b(final android.arch.persistence.a.b_2 db) {
        // Column names, types and nullability here must match the checks in e(), or opening
        // throws.
        db.c("CREATE TABLE IF NOT EXISTS `shortcuts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ItemType` INTEGER NOT NULL, `shortcutId` INTEGER NOT NULL, `title` TEXT NOT NULL, `intent` TEXT NOT NULL, `icon` BLOB, `iconType` INTEGER, `packageName` TEXT NOT NULL, `iconResource` TEXT, `folderId` INTEGER NOT NULL)");
        db.c("CREATE TABLE IF NOT EXISTS `contact_action` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactId` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `data` TEXT)");
        db.c("CREATE TABLE IF NOT EXISTS `icons` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT NOT NULL, `drawable` TEXT NOT NULL)");
        db.c("CREATE TABLE IF NOT EXISTS `screens` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `screenId` INTEGER NOT NULL, `title` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `canBeDeleted` INTEGER NOT NULL, `position` INTEGER NOT NULL)");
        db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, however often this runs.
        db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"00b37c2e298973df61fecf155f22c3a2\")");
    }

    @Override
    public void c(final android.arch.persistence.a.b_2 db) {
        // The database is stored before the callbacks run, so they can already reach it.
        this.database.a = db;
        this.database.a(db);
        // With no callbacks registered, the list is null and nothing is called.
        if (this.database.c != null) {
            for (int size = this.database.c.size(), i = 0; i < size; ++i) {
                ((android.arch.persistence.room.m)this.database.c.get(i)).b(db);
            }
        }
    }

    @Override
    protected void d(final android.arch.persistence.a.b_2 db) {
        if (this.database.c != null) {
            for (int size = this.database.c.size(), i = 0; i < size; ++i) {
                ((android.arch.persistence.room.m)this.database.c.get(i)).a(db);
            }
        }
    }

    // Checks that every table has the schema the entities expect
    @Override
    protected void e(final android.arch.persistence.a.b_2 db) {
        // Each entry holds the name, SQL type, whether NOT NULL, and 1 for the primary-key column,
        // 0 otherwise.
        final HashMap<String, android.arch.persistence.room.b.b_2> shortcutsColumns = new HashMap<String, android.arch.persistence.room.b.b_2>(10);
        shortcutsColumns.put("id", new android.arch.persistence.room.b.b_2("id", "INTEGER", true, 1));
        shortcutsColumns.put("ItemType", new android.arch.persistence.room.b.b_2("ItemType", "INTEGER", true, 0));
        shortcutsColumns.put("shortcutId", new android.arch.persistence.room.b.b_2("shortcutId", "INTEGER", true, 0));
        shortcutsColumns.put("title", new android.arch.persistence.room.b.b_2("title", "TEXT", true, 0));
        shortcutsColumns.put("intent", new android.arch.persistence.room.b.b_2("intent", "TEXT", true, 0));
        // icon, iconType and iconResource are the only nullable columns, as in the CREATE
        // statement.
        shortcutsColumns.put("icon", new android.arch.persistence.room.b.b_2("icon", "BLOB", false, 0));
        shortcutsColumns.put("iconType", new android.arch.persistence.room.b.b_2("iconType", "INTEGER", false, 0));
        shortcutsColumns.put("packageName", new android.arch.persistence.room.b.b_2("packageName", "TEXT", true, 0));
        shortcutsColumns.put("iconResource", new android.arch.persistence.room.b.b_2("iconResource", "TEXT", false, 0));
        shortcutsColumns.put("folderId", new android.arch.persistence.room.b.b_2("folderId", "INTEGER", true, 0));
        final android.arch.persistence.room.b.a_2 expectedShortcuts = new android.arch.persistence.room.b.a_2("shortcuts", shortcutsColumns, new HashSet<android.arch.persistence.room.b.c_2>(0), new HashSet<android.arch.persistence.room.b.e_2>(0));
        final android.arch.persistence.room.b.a_2 existingShortcuts = android.arch.persistence.room.b.a_2.a(db, "shortcuts");
        // Any difference in columns, types or nullability stops opening with both layouts in the
        // message.
        if (!expectedShortcuts.equals(existingShortcuts)) {
            throw new IllegalStateException("Migration didn't properly handle shortcuts(com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel).\n Expected:\n" + expectedShortcuts + "\n Found:\n" + existingShortcuts);
        }
        // Capacity matches the column count of each table: 10, 4, 3 and 7.
        final HashMap<String, android.arch.persistence.room.b.b_2> contactActionColumns = new HashMap<String, android.arch.persistence.room.b.b_2>(4);
        contactActionColumns.put("id", new android.arch.persistence.room.b.b_2("id", "INTEGER", true, 1));
        contactActionColumns.put("contactId", new android.arch.persistence.room.b.b_2("contactId", "TEXT", true, 0));
        contactActionColumns.put("phoneNumber", new android.arch.persistence.room.b.b_2("phoneNumber", "TEXT", true, 0));
        contactActionColumns.put("data", new android.arch.persistence.room.b.b_2("data", "TEXT", false, 0));
        final android.arch.persistence.room.b.a_2 expectedContactAction = new android.arch.persistence.room.b.a_2("contact_action", contactActionColumns, new HashSet<android.arch.persistence.room.b.c_2>(0), new HashSet<android.arch.persistence.room.b.e_2>(0));
        final android.arch.persistence.room.b.a_2 existingContactAction = android.arch.persistence.room.b.a_2.a(db, "contact_action");
        if (!expectedContactAction.equals(existingContactAction)) {
            throw new IllegalStateException("Migration didn't properly handle contact_action(com.sydanor.cardashdroid.contacts.database.ContactActionDatabaseModel).\n Expected:\n" + expectedContactAction + "\n Found:\n" + existingContactAction);
        }
        final HashMap<String, android.arch.persistence.room.b.b_2> iconsColumns = new HashMap<String, android.arch.persistence.room.b.b_2>(3);
        iconsColumns.put("id", new android.arch.persistence.room.b.b_2("id", "INTEGER", true, 1));
        iconsColumns.put("packageName", new android.arch.persistence.room.b.b_2("packageName", "TEXT", true, 0));
        iconsColumns.put("drawable", new android.arch.persistence.room.b.b_2("drawable", "TEXT", true, 0));
        final android.arch.persistence.room.b.a_2 expectedIcons = new android.arch.persistence.room.b.a_2("icons", iconsColumns, new HashSet<android.arch.persistence.room.b.c_2>(0), new HashSet<android.arch.persistence.room.b.e_2>(0));
        final android.arch.persistence.room.b.a_2 existingIcons = android.arch.persistence.room.b.a_2.a(db, "icons");
        if (!expectedIcons.equals(existingIcons)) {
            throw new IllegalStateException("Migration didn't properly handle icons(com.sydanor.cardashdroid.room.IconDatabaseModel).\n Expected:\n" + expectedIcons + "\n Found:\n" + existingIcons);
        }
        final HashMap<String, android.arch.persistence.room.b.b_2> screensColumns = new HashMap<String, android.arch.persistence.room.b.b_2>(7);
        screensColumns.put("id", new android.arch.persistence.room.b.b_2("id", "INTEGER", true, 1));
        screensColumns.put("screenId", new android.arch.persistence.room.b.b_2("screenId", "INTEGER", true, 0));
        screensColumns.put("title", new android.arch.persistence.room.b.b_2("title", "TEXT", true, 0));
        screensColumns.put("isEnabled", new android.arch.persistence.room.b.b_2("isEnabled", "INTEGER", true, 0));
        screensColumns.put("isDefault", new android.arch.persistence.room.b.b_2("isDefault", "INTEGER", true, 0));
        screensColumns.put("canBeDeleted", new android.arch.persistence.room.b.b_2("canBeDeleted", "INTEGER", true, 0));
        screensColumns.put("position", new android.arch.persistence.room.b.b_2("position", "INTEGER", true, 0));
        final android.arch.persistence.room.b.a_2 expectedScreens = new android.arch.persistence.room.b.a_2("screens", screensColumns, new HashSet<android.arch.persistence.room.b.c_2>(0), new HashSet<android.arch.persistence.room.b.e_2>(0));
        final android.arch.persistence.room.b.a_2 existingScreens = android.arch.persistence.room.b.a_2.a(db, "screens");
        if (!expectedScreens.equals(existingScreens)) {
            throw new IllegalStateException("Migration didn't properly handle screens(com.sydanor.cardashdroid.screens.ScreenDatabaseModel).\n Expected:\n" + expectedScreens + "\n Found:\n" + existingScreens);
        }
    }
}
