/*
 * Completion callback that ShortcutInsertMapper runs after a shortcut row is deleted. It calls
 * deleteShortcutsInFolder with that row's id, narrowed from long to int, and subscribes with no
 * handlers.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

final class ShortcutSaveAction implements rx.functions.Action0 {
    final ShortcutInsertMapper parent;
    final ShortcutDatabaseModel shortcut;

    ShortcutSaveAction(ShortcutInsertMapper mapper, ShortcutDatabaseModel shortcut) {
        this.parent = mapper;
        this.shortcut = shortcut;
    }

    @Override
    public final void call() {
        this.parent.fragment.getShortcutRepository().deleteShortcutsInFolder((int) this.shortcut.getId()).subscribe();
    }
}
