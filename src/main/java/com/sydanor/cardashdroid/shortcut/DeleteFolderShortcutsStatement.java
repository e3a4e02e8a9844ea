package com.sydanor.cardashdroid.shortcut;

/**
 * Removes every shortcut in one folder; binds the folder id to the single ?.
 */
class DeleteFolderShortcutsStatement extends android.arch.persistence.room.u {
    final ShortcutDao_Impl database;

    DeleteFolderShortcutsStatement(final ShortcutDao_Impl database, final android.arch.persistence.room.k roomDatabase) {
        super(roomDatabase);
        this.database = database;
    }

    @Override
    public String a() {
        return "DELETE FROM shortcuts WHERE folderId=?";
    }
}
