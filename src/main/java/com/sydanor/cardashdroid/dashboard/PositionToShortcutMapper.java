/*
 * Rx function used by ShortcutFragment.updateAllShortcuts to turn each adapter position emitted by
 * Observable.range into the ShortcutDatabaseModel that the fragment's adapter holds at that
 * position.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import org.jetbrains.annotations.NotNull;

final class PositionToShortcutMapper<T, R> implements rx.functions.Func1 {
    final ShortcutFragment fragment;

    PositionToShortcutMapper(ShortcutFragment fragment) {
        this.fragment = fragment;
    }

    @NotNull
    public final ShortcutDatabaseModel getShortcutAt(Integer it) {
        return this.fragment.getAdapter().getShortcut(it);
    }

    @Override
    public Object call(Object value) {
        // This is the raw Func1 entry point, and its cast expects an Integer input.
        return this.getShortcutAt((Integer) value);
    }
}
