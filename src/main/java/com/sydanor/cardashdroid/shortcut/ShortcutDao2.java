package com.sydanor.cardashdroid.shortcut;

import android.arch.lifecycle.LiveData;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import e.aj;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Shortcut storage calls.
 */
public interface ShortcutDao2 {
    @NotNull
    aj<ShortcutDatabaseModel> getShortcutById(final int shortcutId);

    @NotNull
    aj<ShortcutDatabaseModel> getShortcutsInRange(final int first, final int second);

    @NotNull
    aj<ShortcutDatabaseModel> getShortcutSingle(final int shortcutId);

    @NotNull
    e.a_2 insertShortcut(@NotNull final ShortcutDatabaseModel shortcut);

    @NotNull
    e.a_2 updateShortcut(@NotNull final ShortcutDatabaseModel shortcut);

    @NotNull
    e.a_2 deleteShortcut(@NotNull final ShortcutDatabaseModel shortcut);

    @NotNull
    e.a_2 deleteShortcutById(final int shortcutId);

    /**
     * Migrated rows use -1 for no folder and -2 when the folder was not found.
     */
    @NotNull
    e.a_2 deleteShortcutsInFolder(final int folderId);

    /**
     * LiveData lets observers receive the list again after it changes.
     */
    @NotNull
    LiveData<List<ShortcutDatabaseModel>> getAllShortcuts();
}
