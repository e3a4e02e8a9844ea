/*
 * Used by ShortcutFragment's remove menu item, this maps the shortcut found at a slot to a
 * Completable that deletes that row. When the delete completes, it runs ShortcutSaveAction, which
 * calls deleteShortcutsInFolder with that row's id.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.shortcut.ShortcutDao2;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import kotlin.jvm.internal.Intrinsics;

final class ShortcutInsertMapper<T, R> implements rx.functions.Func1<ShortcutDatabaseModel, rx.Completable> {
    final ShortcutFragment fragment;

    ShortcutInsertMapper(ShortcutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final rx.Completable call(ShortcutDatabaseModel shortcut) {
        ShortcutDao2 repository = this.fragment.getShortcutRepository();
        Intrinsics.checkExpressionValueIsNotNull(shortcut, "it");
        // doOnCompleted makes the folder cleanup run only after the row delete completes
        // successfully; an error skips it.
        return repository.deleteShortcut(shortcut).doOnCompleted((rx.functions.Action0) (new ShortcutSaveAction(this, shortcut)));
    }
}
