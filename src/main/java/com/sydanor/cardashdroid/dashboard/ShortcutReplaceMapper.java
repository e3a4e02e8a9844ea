package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

/**
 * Stores a picked shortcut at a fixed slot, replacing whatever the slot already holds.
 */
final class ShortcutReplaceMapper<T, R> implements rx.functions.Func1<ShortcutDatabaseModel, rx.Completable> {
    final ShortcutFragment fragment;
    final int position;
    final ShortcutDatabaseModel shortcut;

    ShortcutReplaceMapper(ShortcutFragment fragment, int position, ShortcutDatabaseModel shortcut) {
        this.fragment = fragment;
        this.position = position;
        this.shortcut = shortcut;
    }

    @Override
    public final rx.Completable call(ShortcutDatabaseModel existing) {
        rx.Completable result;
        if (existing == null) {
            // Empty slot: a copy of the picked shortcut is inserted, built with the target
            // position and this fragment's folder id.
            result = this.fragment.getShortcutRepository().insertShortcut(placed(this.shortcut.getId()));
        } else {
            // Occupied slot: a copy carrying the existing row's id, the target position and this
            // fragment's folder id is written as an update, so the row is overwritten rather than
            // duplicated.
            result = this.fragment.getShortcutRepository().updateShortcut(placed(existing.getId()));
        }

        return result;
    }

    /** The picked shortcut with the given row id, at this slot of this fragment's folder. */
    private ShortcutDatabaseModel placed(long id) {
        return this.shortcut.copy(id, this.shortcut.getItemType(), this.position, this.shortcut.getTitle(),
                this.shortcut.getIntent(), this.shortcut.getIcon(), this.shortcut.getIconType(),
                this.shortcut.getIconPackageName(), this.shortcut.getIconResource(), this.fragment.getFolderId());
    }
}
