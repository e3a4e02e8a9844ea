/*
 * Tells Room's open helper how to build, open and verify the database holding the shortcuts,
 * contact_action, icons and screens tables. For a new file the helper runs createAllTables and
 * then onCreate; every open ends in onOpen, which hands the connection to ShortcutDatabase_Impl
 * and starts invalidation tracking before user callbacks run. After migrations, validateMigration
 * compares each live table with a hard-coded expected schema and throws on the first mismatch.
 * Table definitions here, in createAllTables and in every migration must therefore agree column
 * for column.
 */
package com.sydanor.cardashdroid.shortcut;

import java.util.HashMap;
import java.util.HashSet;

class ShortcutDatabaseOpenHelperDelegate extends android.arch.persistence.room.RoomOpenHelper.Delegate {
    /**
     * Owning database object; onOpen stores the live connection in it, and both callback loops
     * read its callback list.
     */
    final ShortcutDatabase_Impl database;

    /**
     * version goes to Room's delegate base and names the schema version this delegate describes.
     */
    ShortcutDatabaseOpenHelperDelegate(final ShortcutDatabase_Impl database, final int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void dropAllTables(final android.arch.persistence.db.SupportSQLiteDatabase db) {
        // Drops only the four entity tables and leaves room_master_table; IF EXISTS lets this run
        // on a file where some of them are absent.
        db.execSQL("DROP TABLE IF EXISTS `shortcuts`");
        db.execSQL("DROP TABLE IF EXISTS `contact_action`");
        db.execSQL("DROP TABLE IF EXISTS `icons`");
        db.execSQL("DROP TABLE IF EXISTS `screens`");
    }

    @Override
    public void createAllTables(final android.arch.persistence.db.SupportSQLiteDatabase db) {
        // Column names, types and nullability here must match the checks in validateMigration(), or opening
        // throws.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shortcuts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ItemType` INTEGER NOT NULL, `shortcutId` INTEGER NOT NULL, `title` TEXT NOT NULL, `intent` TEXT NOT NULL, `icon` BLOB, `iconType` INTEGER, `packageName` TEXT NOT NULL, `iconResource` TEXT, `folderId` INTEGER NOT NULL)");
        // The other tables follow the same pattern: an AUTOINCREMENT integer id as primary key,
        // and NOT NULL on every column except those validateMigration marks nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact_action` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactId` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `data` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `icons` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT NOT NULL, `drawable` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `screens` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `screenId` INTEGER NOT NULL, `title` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `canBeDeleted` INTEGER NOT NULL, `position` INTEGER NOT NULL)");
        // room_master_table holds one row, id 42, carrying the schema's identity hash, which Room
        // reads on later opens to detect a schema that changed without a version bump.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row even when a row with id 42 already exists.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"00b37c2e298973df61fecf155f22c3a2\")");
    }

    @Override
    public void onOpen(final android.arch.persistence.db.SupportSQLiteDatabase db) {
        // The connection is attached first, so anything the callbacks below do through the
        // database object already has a connection to use.
        this.database.setDatabase(db);
        // Sets up change tracking on this connection; ShortcutsLiveData relies on this tracker to
        // learn about writes to shortcuts.
        this.database.initInvalidationTracker(db);
        // A null list means no callbacks were registered; the loop reads the size once and calls
        // each callback in list order.
        if (this.database.getCallbacks() != null) {
            for (int size = this.database.getCallbacks().size(), i = 0; i < size; ++i) {
                ((android.arch.persistence.room.RoomDatabase.Callback)this.database.getCallbacks().get(i)).onOpen(db);
            }
        }
    }

    @Override
    protected void onCreate(final android.arch.persistence.db.SupportSQLiteDatabase db) {
        // Runs user onCreate callbacks only for a new file, after the tables above exist.
        if (this.database.getCallbacks() != null) {
            for (int size = this.database.getCallbacks().size(), i = 0; i < size; ++i) {
                ((android.arch.persistence.room.RoomDatabase.Callback)this.database.getCallbacks().get(i)).onCreate(db);
            }
        }
    }

    // Checks that every table has the schema the entities expect
    @Override
    protected void validateMigration(final android.arch.persistence.db.SupportSQLiteDatabase db) {
        // Capacity 10 matches the ten shortcuts columns. Each Column gives the name, declared
        // type, a NOT NULL flag and a primary-key position, where 1 marks id as the only key
        // column and 0 means the column is not part of the key.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> shortcutsColumns = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(10);
        shortcutsColumns.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        shortcutsColumns.put("ItemType", new android.arch.persistence.room.util.TableInfo.Column("ItemType", "INTEGER", true, 0));
        shortcutsColumns.put("shortcutId", new android.arch.persistence.room.util.TableInfo.Column("shortcutId", "INTEGER", true, 0));
        shortcutsColumns.put("title", new android.arch.persistence.room.util.TableInfo.Column("title", "TEXT", true, 0));
        shortcutsColumns.put("intent", new android.arch.persistence.room.util.TableInfo.Column("intent", "TEXT", true, 0));
        // icon, iconType and iconResource are the only shortcuts columns flagged false, matching
        // the columns created without NOT NULL.
        shortcutsColumns.put("icon", new android.arch.persistence.room.util.TableInfo.Column("icon", "BLOB", false, 0));
        shortcutsColumns.put("iconType", new android.arch.persistence.room.util.TableInfo.Column("iconType", "INTEGER", false, 0));
        shortcutsColumns.put("packageName", new android.arch.persistence.room.util.TableInfo.Column("packageName", "TEXT", true, 0));
        shortcutsColumns.put("iconResource", new android.arch.persistence.room.util.TableInfo.Column("iconResource", "TEXT", false, 0));
        shortcutsColumns.put("folderId", new android.arch.persistence.room.util.TableInfo.Column("folderId", "INTEGER", true, 0));
        // Expected tables declare no foreign keys and no indices.
        final android.arch.persistence.room.util.TableInfo expectedShortcuts = new android.arch.persistence.room.util.TableInfo("shortcuts", shortcutsColumns, new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0), new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0));
        // read inspects the table as it currently exists on this connection, after any migration
        // has run.
        final android.arch.persistence.room.util.TableInfo existingShortcuts = android.arch.persistence.room.util.TableInfo.read(db, "shortcuts");
        // Any column difference fails here, and the message prints both schemas so the column that
        // differs can be found.
        if (!expectedShortcuts.equals(existingShortcuts)) {
            throw new IllegalStateException("Migration didn't properly handle shortcuts(com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel).\n Expected:\n" + expectedShortcuts + "\n Found:\n" + existingShortcuts);
        }
        // Same check for contact_action: four columns, of which only data is nullable.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> contactActionColumns = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(4);
        contactActionColumns.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        contactActionColumns.put("contactId", new android.arch.persistence.room.util.TableInfo.Column("contactId", "TEXT", true, 0));
        contactActionColumns.put("phoneNumber", new android.arch.persistence.room.util.TableInfo.Column("phoneNumber", "TEXT", true, 0));
        contactActionColumns.put("data", new android.arch.persistence.room.util.TableInfo.Column("data", "TEXT", false, 0));
        final android.arch.persistence.room.util.TableInfo expectedContactAction = new android.arch.persistence.room.util.TableInfo("contact_action", contactActionColumns, new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0), new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0));
        final android.arch.persistence.room.util.TableInfo existingContactAction = android.arch.persistence.room.util.TableInfo.read(db, "contact_action");
        if (!expectedContactAction.equals(existingContactAction)) {
            throw new IllegalStateException("Migration didn't properly handle contact_action(com.sydanor.cardashdroid.contacts.database.ContactActionDatabaseModel).\n Expected:\n" + expectedContactAction + "\n Found:\n" + existingContactAction);
        }
        // icons has three columns, all NOT NULL.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> iconsColumns = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(3);
        iconsColumns.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        iconsColumns.put("packageName", new android.arch.persistence.room.util.TableInfo.Column("packageName", "TEXT", true, 0));
        iconsColumns.put("drawable", new android.arch.persistence.room.util.TableInfo.Column("drawable", "TEXT", true, 0));
        final android.arch.persistence.room.util.TableInfo expectedIcons = new android.arch.persistence.room.util.TableInfo("icons", iconsColumns, new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0), new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0));
        final android.arch.persistence.room.util.TableInfo existingIcons = android.arch.persistence.room.util.TableInfo.read(db, "icons");
        if (!expectedIcons.equals(existingIcons)) {
            throw new IllegalStateException("Migration didn't properly handle icons(com.sydanor.cardashdroid.room.IconDatabaseModel).\n Expected:\n" + expectedIcons + "\n Found:\n" + existingIcons);
        }
        // screens has seven columns, all NOT NULL, so position must be filled for every row, which
        // the 7-to-8 migration does by counting.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> screensColumns = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(7);
        screensColumns.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        screensColumns.put("screenId", new android.arch.persistence.room.util.TableInfo.Column("screenId", "INTEGER", true, 0));
        screensColumns.put("title", new android.arch.persistence.room.util.TableInfo.Column("title", "TEXT", true, 0));
        screensColumns.put("isEnabled", new android.arch.persistence.room.util.TableInfo.Column("isEnabled", "INTEGER", true, 0));
        screensColumns.put("isDefault", new android.arch.persistence.room.util.TableInfo.Column("isDefault", "INTEGER", true, 0));
        screensColumns.put("canBeDeleted", new android.arch.persistence.room.util.TableInfo.Column("canBeDeleted", "INTEGER", true, 0));
        screensColumns.put("position", new android.arch.persistence.room.util.TableInfo.Column("position", "INTEGER", true, 0));
        final android.arch.persistence.room.util.TableInfo expectedScreens = new android.arch.persistence.room.util.TableInfo("screens", screensColumns, new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0), new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0));
        final android.arch.persistence.room.util.TableInfo existingScreens = android.arch.persistence.room.util.TableInfo.read(db, "screens");
        // Checked last, so a screens mismatch is reported only when the other three tables already
        // pass.
        if (!expectedScreens.equals(existingScreens)) {
            throw new IllegalStateException("Migration didn't properly handle screens(com.sydanor.cardashdroid.screens.ScreenDatabaseModel).\n Expected:\n" + expectedScreens + "\n Found:\n" + existingScreens);
        }
    }
}
