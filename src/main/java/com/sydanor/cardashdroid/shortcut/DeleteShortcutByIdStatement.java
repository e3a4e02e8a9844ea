package com.sydanor.cardashdroid.shortcut;

/**
 * Shares the delete statement for a single shortcut; the ? is bound to the shortcutId value, not
 * to the row id.
 */
class DeleteShortcutByIdStatement extends android.arch.persistence.room.u {
    final ShortcutDao_Impl database;

    DeleteShortcutByIdStatement(final ShortcutDao_Impl database, final android.arch.persistence.room.k roomDatabase) {
        super(roomDatabase);
        this.database = database;
    }

    @Override
    public String a() {
        return "DELETE FROM shortcuts WHERE shortcutId=?";
    }
}
