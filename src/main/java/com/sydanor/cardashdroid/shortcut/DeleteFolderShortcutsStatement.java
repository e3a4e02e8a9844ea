/*
 * Supplies a reusable Room statement that deletes every shortcuts row whose folderId equals its
 * one bound argument, for use by the shortcut DAO implementation.
 */
package com.sydanor.cardashdroid.shortcut;

class DeleteFolderShortcutsStatement extends android.arch.persistence.room.SharedSQLiteStatement {
    final ShortcutDao_Impl database;

    DeleteFolderShortcutsStatement(final ShortcutDao_Impl database, final android.arch.persistence.room.RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = database;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM shortcuts WHERE folderId=?";
    }
}
