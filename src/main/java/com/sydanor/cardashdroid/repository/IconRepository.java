package com.sydanor.cardashdroid.repository;

import a.g_2;

import com.sydanor.cardashdroid.icons.IconDatabaseModel;

import e.a_2;
import e.aj;

import org.jetbrains.annotations.NotNull;

/**
 * Storage for IconDatabaseModel rows, read back one at a time by package name.
 */
public interface IconRepository {

    @NotNull
    a_2 saveIcons(@NotNull IconDatabaseModel... models);

    @NotNull
    aj<g_2> clearIcons();

    @NotNull
    aj<IconDatabaseModel> getIcon(@NotNull String packageName);
}
