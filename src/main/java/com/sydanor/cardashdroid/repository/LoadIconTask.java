/*
 * Callable that looks up the stored icon row for one package name through the repository's icon
 * DAO. IconRepositoryImpl wraps it in a Single, so the query runs on the IO scheduler when
 * subscribed.
 */
package com.sydanor.cardashdroid.repository;

import com.sydanor.cardashdroid.icons.IconDatabaseModel;

import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

final class LoadIconTask<V> implements Callable {
    final IconRepositoryImpl repository;
    final String packageName;

    LoadIconTask(IconRepositoryImpl iconRepositoryImpl, String str) {
        this.repository = iconRepositoryImpl;
        this.packageName = str;
    }

    @NotNull
    public final IconDatabaseModel queryIcon() {
        return IconRepositoryImpl.getDatabase(this.repository).getIconDao().findByPackageName(this.packageName);
    }

    @Override
    public Object call() {
        return queryIcon();
    }
}
