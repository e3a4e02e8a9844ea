/*
 * Shortcut rows from the old shortcuts and folder_shortcuts tables end up in one shortcuts table.
 * There, folderId is -1 for top-level rows and holds a folder's new id for folder members. All
 * copies run before any DROP because every INSERT reads an old table. Renames come after the drops
 * so that the old names are free. Room calls migrate on a version 7 file and then checks the
 * result against the expected schema, so column names and nullability here must match that schema.
 */
package com.sydanor.cardashdroid.shortcut;

import kotlin.text.StringsKt;
import kotlin.Unit;

import com.sydanor.cardashdroid.utils.logging.Logger;

import org.jetbrains.annotations.NotNull;

// Copies the old tables into new ones with the Room schema, then replaces the old tables
public final class ShortcutMigration7To8 extends android.arch.persistence.room.migration.Migration {
    /**
     * Package-private; the only instance shown comes from ShortcutMigrations, which passes 7 and
     * 8.
     */
    ShortcutMigration7To8(final int startVersion, final int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NotNull final android.arch.persistence.db.SupportSQLiteDatabase database) {
        // trimMargin strips each line's indentation up to and including the leading pipe, so the
        // SQL runs as written without the source indentation.
        database.execSQL(StringsKt.trimMargin("\n            |CREATE TABLE shortcuts_new (\n            |id INTEGER NOT NULL PRIMARY KEY,\n            |ItemType INTEGER NOT NULL,\n            |shortcutId INTEGER NOT NULL,\n            |title TEXT NOT NULL,\n            |intent TEXT NOT NULL,\n            |icon BLOB NULL,\n            |iconType INTEGER,\n            |packageName TEXT NOT NULL,\n            |iconResource TEXT  NULL,\n            |folderId INTEGER  NOT NULL\n            |)\n            ", "|"));
        // Only the two shortcut copies are guarded. If either throws, the error is logged and the
        // migration continues, leaving shortcuts_new with whatever rows were already copied.
        try {
            // Top-level shortcuts keep their old _id as id and get folderId -1. Rows lacking
            // intent or shortcut_id are skipped, and a missing IconPackage becomes an empty string
            // because packageName is NOT NULL.
            database.execSQL(StringsKt.trimMargin("\n                    |INSERT INTO shortcuts_new (\n                    |id,\n                    |ItemType,\n                    |shortcutId,\n                    |title,\n                    |intent,\n                    |icon,\n                    |iconType,\n                    |packageName,\n                    |iconResource,\n                    |folderId\n                    |)\n                    |SELECT\n                    |_id,\n                    |ItemType,\n                    |shortcut_id,\n                    |Title,\n                    |IFNULL(Intent,''),\n                    |Icon,\n                    |IconType,\n                    |IFNULL(IconPackage,''),\n                    |IconResource,\n                    |-1\n                    |FROM shortcuts WHERE intent IS NOT NULL AND shortcut_id IS NOT NULL\n                    ", "|"));
            // Folder members get fresh ids because id is omitted, and their shortcutId is shifted
            // down by 4, e.g. 10 becomes 6. Their folderId is the id of a shortcuts_new row whose
            // shortcutId equals the member's folder_id, or -2 when none exists. This must run
            // after the top-level copy so those rows can be found.
            database.execSQL(StringsKt.trimMargin("\n                    |INSERT INTO shortcuts_new (\n                    |ItemType,\n                    |shortcutId,\n                    |title,\n                    |intent,\n                    |icon,\n                    |iconType,\n                    |packageName,\n                    |iconResource,\n                    |folderId\n                    |)\n                    |SELECT\n                    |ItemType,\n                    |(shortcut_id-4),\n                    |Title,\n                    |Intent,\n                    |Icon,\n                    |IconType,\n                    |IFNULL(IconPackage,''),\n                    |IconResource,\n                    |coalesce((SELECT id from shortcuts_new WHERE shortcutId=folder_id),-2)\n                    |FROM folder_shortcuts WHERE intent IS NOT NULL\n                    ", "|"));
        }
        catch (Exception ex) {
            // The failure is printed and logged but not rethrown, so the remaining tables are
            // still migrated.
            ex.printStackTrace();
            Logger.error("error in database.....\n" + Unit.INSTANCE);
        }
        database.execSQL(StringsKt.trimMargin("\n            |CREATE TABLE contact_action_new (\n            |id INTEGER NOT NULL PRIMARY KEY,\n            |contactId TEXT NOT NULL,\n            |phoneNumber TEXT NOT NULL,\n            |data TEXT\n            |)\n            ", "|"));
        // Unlike the shortcut copies, this and the later statements are unguarded, so a failure
        // propagates out of migrate. Columns map _id to id, contact_id to contactId and
        // call_number to phoneNumber; data is copied as is and may stay null.
        database.execSQL(StringsKt.trimMargin("\n                    |INSERT INTO contact_action_new (\n                    |id,\n                    |contactId,\n                    |phoneNumber,\n                    |data\n                    |)\n                    |SELECT\n                    |_id,\n                    |contact_id,\n                    |call_number,\n                    |data\n                    |FROM contact_action\n                    ", "|"));
        database.execSQL(StringsKt.trimMargin("\n            |CREATE TABLE screens_new (\n            |id INTEGER NOT NULL PRIMARY KEY,\n            |screenId INTEGER NOT NULL,\n            |title TEXT NOT NULL,\n            |isEnabled INTEGER NOT NULL,\n            |isDefault INTEGER NOT NULL,\n            |canBeDeleted INTEGER NOT NULL,\n            |position INTEGER NOT NULL\n            |)\n            ", "|"));
        // Each screen's position is the number of screens with a lower _id, e.g. 3 screens get
        // positions 0, 1 and 2; ids are kept.
        database.execSQL(StringsKt.trimMargin("\n                    |INSERT INTO screens_new (\n                    |id,\n                    |screenId,\n                    |title,\n                    |isEnabled,\n                    |isDefault,\n                    |canBeDeleted,\n                    |position\n                    |)\n                    |SELECT\n                    |_id,\n                    |screen_id,\n                    |title,\n                    |its_enabled,\n                    |is_default,\n                    |can_be_deleted,\n                    |(select count(*) from screens s where s._id < screens._id)\n                    |FROM screens ORDER BY its_enabled ASC\n                    ", "|"));
        database.execSQL(StringsKt.trimMargin("\n            |CREATE TABLE icons_new (\n            |id INTEGER NOT NULL PRIMARY KEY,\n            |packageName TEXT NOT NULL,\n            |drawable TEXT NOT NULL\n            |)\n            ", "|"));
        // icons keeps _id as id and renames package_name to packageName.
        database.execSQL(StringsKt.trimMargin("\n                    |INSERT INTO icons_new (\n                    |id,\n                    |packageName,\n                    |drawable\n                    |)\n                    |SELECT\n                    |_id,\n                    |package_name,\n                    |drawable\n                    |FROM icons\n                    ", "|"));
        // folder_shortcuts gets no replacement, because its rows now live in shortcuts.
        database.execSQL("DROP TABLE shortcuts");
        database.execSQL("DROP TABLE folder_shortcuts");
        // Each rename follows the drop of the old table, since the target name must be free.
        database.execSQL("ALTER TABLE shortcuts_new RENAME TO shortcuts");
        database.execSQL("DROP TABLE contact_action");
        database.execSQL("ALTER TABLE contact_action_new RENAME TO contact_action");
        database.execSQL("DROP TABLE screens");
        database.execSQL("ALTER TABLE screens_new RENAME TO screens");
        database.execSQL("DROP TABLE icons");
        database.execSQL("ALTER TABLE icons_new RENAME TO icons");
    }
}
