/*
 * Rx function used by ShortcutFragment.updateAllShortcuts that writes each adapter shortcut
 * passing the filter back through the shortcut repository. It first logs the shortcut id, title
 * and database id.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.shortcut.ShortcutDao2;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;
import com.sydanor.cardashdroid.utils.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

final class ShortcutUpdateMapper<T, R> implements rx.functions.Func1<ShortcutDatabaseModel, rx.Completable> {
    final ShortcutFragment fragment;

    ShortcutUpdateMapper(ShortcutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @NotNull
    public final rx.Completable call(ShortcutDatabaseModel it) {
        Logger.debug("UPDATING ->id: " + it.getShortcutId() + " name: " + it.getTitle() + " dbId = " + it.getId());
        ShortcutDao2 repository = fragment.getShortcutRepository();
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        // The returned Completable has not been subscribed yet; flatMapCompletable in
        // updateAllShortcuts subscribes to it.
        return repository.updateShortcut(it);
    }
}
