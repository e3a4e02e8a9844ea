/*
 * Callable that inserts a batch of icon models through the repository's icon DAO and returns Unit,
 * giving Completable.fromCallable a result.
 */
package com.sydanor.cardashdroid.repository;

import kotlin.Unit;

import com.sydanor.cardashdroid.icons.IconDao;
import com.sydanor.cardashdroid.icons.IconDatabaseModel;

import java.util.Arrays;
import java.util.concurrent.Callable;

final class SaveIconsTask<V> implements Callable<Object> {
    final IconRepositoryImpl repository;
    final IconDatabaseModel[] models;

    SaveIconsTask(IconRepositoryImpl iconRepositoryImpl, IconDatabaseModel[] iconDatabaseModelArr) {
        this.repository = iconRepositoryImpl;
        this.models = iconDatabaseModelArr;
    }

    public final void saveIcons() {
        IconDao iconDao = IconRepositoryImpl.getDatabase(this.repository).getIconDao();
        IconDatabaseModel[] iconDatabaseModelArr = this.models;
        // The DAO works on its own copy of the array, made when the task runs; the model objects
        // themselves are not copied.
        iconDao.insertAll((IconDatabaseModel[]) Arrays.copyOf(iconDatabaseModelArr, iconDatabaseModelArr.length));
    }

    @Override
    public Object call() {
        saveIcons();
        return Unit.INSTANCE;
    }
}
