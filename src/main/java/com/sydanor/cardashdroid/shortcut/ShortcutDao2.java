/*
 * Declares the shortcut data access contract: single-row reads come back as RxJava Single values,
 * inserts, updates and deletes as Completable values, and the full list as lifecycle-aware
 * LiveData.
 */
package com.sydanor.cardashdroid.shortcut;

import android.arch.lifecycle.LiveData;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import rx.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ShortcutDao2 {
    @NotNull
    Single<ShortcutDatabaseModel> getShortcutById(final int shortcutId);

    @NotNull
    Single<ShortcutDatabaseModel> getShortcutsInRange(final int first, final int second);

    @NotNull
    Single<ShortcutDatabaseModel> getShortcutSingle(final int shortcutId);

    @NotNull
    rx.Completable insertShortcut(@NotNull final ShortcutDatabaseModel shortcut);

    @NotNull
    rx.Completable updateShortcut(@NotNull final ShortcutDatabaseModel shortcut);

    @NotNull
    rx.Completable deleteShortcut(@NotNull final ShortcutDatabaseModel shortcut);

    @NotNull
    rx.Completable deleteShortcutById(final int shortcutId);

    /**
     * Targets every shortcut whose folderId matches, not a shortcut's own ids.
     */
    @NotNull
    rx.Completable deleteShortcutsInFolder(final int folderId);

    @NotNull
    LiveData<List<ShortcutDatabaseModel>> getAllShortcuts();
}
