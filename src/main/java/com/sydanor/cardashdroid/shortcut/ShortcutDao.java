/*
 * Declares the lookups and deletes for the shortcuts table, while insert, update and delete of a
 * whole row come from BaseDao; ShortcutDao_Impl implements both sets.
 */
package com.sydanor.cardashdroid.shortcut;

import android.arch.lifecycle.LiveData;

import com.sydanor.cardashdroid.icons.BaseDao;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ShortcutDao extends BaseDao<ShortcutDatabaseModel> {
    @NotNull
    LiveData<List<ShortcutDatabaseModel>> getAllShortcuts();

    /**
     * In ShortcutDao_Impl this only matches rows outside any folder, where folderId is -1.
     */
    @NotNull
    ShortcutDatabaseModel findByShortcutId(final int shortcutId);

    @NotNull
    ShortcutDatabaseModel findByShortcutAndFolder(final int shortcutId, final int folderId);

    @NotNull
    ShortcutDatabaseModel findById(final int id);

    void deleteById(final int id);

    void deleteByShortcutAndFolder(final int shortcutId, final int folderId);

    void deleteByFolderId(int id);
}
