package com.sydanor.cardashdroid.repository;

import android.graphics.Bitmap;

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

    /**
     * The chosen icon pack's icon for an app, or null when the pack has none for it.
     */
    @NotNull
    Single<Bitmap> loadIcon(@NotNull String packageName);
}
