/*
 * Supplies a reusable Room statement that deletes shortcuts rows matching both arguments,
 * shortcutId bound first and folderId second, so a shortcut leaves only that folder.
 */
package com.sydanor.cardashdroid.shortcut;

class DeleteShortcutInFolderStatement extends android.arch.persistence.room.SharedSQLiteStatement {
    final ShortcutDao_Impl database;

    DeleteShortcutInFolderStatement(final ShortcutDao_Impl database, final android.arch.persistence.room.RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = database;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM shortcuts WHERE shortcutId=? AND folderId=?";
    }
}
