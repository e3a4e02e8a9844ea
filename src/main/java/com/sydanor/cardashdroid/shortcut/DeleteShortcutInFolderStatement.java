package com.sydanor.cardashdroid.shortcut;

/**
 * Deletes a shortcut only when it sits in the given folder; binds shortcutId first, then folderId.
 */
class DeleteShortcutInFolderStatement extends android.arch.persistence.room.u {
    final ShortcutDao_Impl database;

    DeleteShortcutInFolderStatement(final ShortcutDao_Impl database, final android.arch.persistence.room.k roomDatabase) {
        super(roomDatabase);
        this.database = database;
    }

    @Override
    public String a() {
        return "DELETE FROM shortcuts WHERE shortcutId=? AND folderId=?";
    }
}
