package com.sydanor.cardashdroid.repository;

import kotlin.Unit;

import com.sydanor.cardashdroid.icons.IconDatabaseModel;

import rx.Completable;
import rx.Single;

import org.jetbrains.annotations.NotNull;

/**
 * Storage for IconDatabaseModel rows, read back one at a time by package name.
 */
public interface IconRepository {

    @NotNull
    Completable saveIcons(@NotNull IconDatabaseModel... models);

    @NotNull
    Single<Unit> clearIcons();

    @NotNull
    Single<IconDatabaseModel> getIcon(@NotNull String packageName);
}
