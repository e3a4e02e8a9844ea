package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

/**
 * Stores a picked shortcut at a fixed slot, replacing whatever the slot already holds.
 */
final class ShortcutReplaceMapper<T, R> implements e.c.g<ShortcutDatabaseModel, e.a_2> {
    final ShortcutFragment fragment;
    final int position;
    final ShortcutDatabaseModel shortcut;

    ShortcutReplaceMapper(ShortcutFragment fragment, int position, ShortcutDatabaseModel shortcut) {
        this.fragment = fragment;
        this.position = position;
        this.shortcut = shortcut;
    }

    @Override
    public final e.a_2 a(ShortcutDatabaseModel existing) {
        e.a_2 result;
        if (existing == null) {
            // Empty slot: a copy of the picked shortcut is inserted, built with the target
            // position and this fragment's folder id.
            result = this.fragment.getShortcutRepository().insertShortcut(ShortcutDatabaseModel.copy$default(this.shortcut, 0L, 0, this.position, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, this.fragment.getFolderId(), 507, (Object) null));
        } else {
            // Occupied slot: a copy carrying the existing row's id and the target position is
            // written as an update, so the row is overwritten rather than duplicated.
            result = this.fragment.getShortcutRepository().updateShortcut(ShortcutDatabaseModel.copy$default(this.shortcut, existing.getId(),0, this.position, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 0, 1018, (Object) null));
        }

        return result;
    }
}
