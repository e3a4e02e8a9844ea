/*
 * Forwards invalidation of the watched tables to its ShortcutsLiveData, whose invalidate call
 * leads to a fresh query; the set of changed tables is not looked at.
 */
package com.sydanor.cardashdroid.shortcut;

import android.support.annotation.NonNull;

import java.util.Set;

class ShortcutsTableObserver extends android.arch.persistence.room.InvalidationTracker.Observer {
    final ShortcutsLiveData owner;

    ShortcutsTableObserver(final ShortcutsLiveData owner, final String tableName, final String... otherTables) {
        super(tableName, otherTables);
        this.owner = owner;
    }

    @Override
    public void onInvalidated(@NonNull final Set<String> tables) {
        this.owner.invalidate();
    }
}
