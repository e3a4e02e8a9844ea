/*
 * Supplies a reusable Room statement that deletes shortcuts rows whose shortcutId equals the one
 * bound argument; shortcutId is not the key, so several rows can match.
 */
package com.sydanor.cardashdroid.shortcut;

class DeleteShortcutByIdStatement extends android.arch.persistence.room.SharedSQLiteStatement {
    final ShortcutDao_Impl database;

    DeleteShortcutByIdStatement(final ShortcutDao_Impl database, final android.arch.persistence.room.RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = database;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM shortcuts WHERE shortcutId=?";
    }
}
