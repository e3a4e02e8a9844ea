package com.sydanor.cardashdroid.repository;

import kotlin.Unit;

import android.content.Context;

import app.scheduler.SchedulerProvider;

import com.sydanor.cardashdroid.icons.IconDatabaseModel;
import com.sydanor.cardashdroid.shortcut.ShortcutDatabase;

import rx.Completable;
import rx.Single;

import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

/**
 * Each operation wraps its DAO work in a Callable task, then passes it the IO scheduler first and
 * the main-thread scheduler second.
 */
public final class IconRepositoryImpl implements IconRepository {

    private final ShortcutDatabase database;
    private final SchedulerProvider schedulersProvider;

    public IconRepositoryImpl(@NotNull Context context, @NotNull SchedulerProvider schedulersProvider) {
        this.schedulersProvider = schedulersProvider;

        database = ShortcutDatabase.getInstance(context);
    }

    @NotNull
    public static final ShortcutDatabase getDatabase(IconRepositoryImpl repository) {
        return repository.database;
    }

    @Override
    @NotNull
    public Completable saveIcons(@NotNull IconDatabaseModel... icon) {
        // The varargs array is handed to the task as is; SaveIconsTask copies it before the
        // insert.
        Completable operation = Completable.fromCallable((Callable) new SaveIconsTask(this, icon)).subscribeOn(schedulersProvider.getIoScheduler());

        Completable observed = operation.observeOn(schedulersProvider.getMainThreadScheduler());
        return observed;
    }

    @Override
    @NotNull
    public Single<Unit> clearIcons() {
        Single<Unit> operation = Single.fromCallable((Callable) new ClearIconsTask(this)).subscribeOn(schedulersProvider.getIoScheduler());

        Single<Unit> observed = operation.observeOn(schedulersProvider.getMainThreadScheduler());
        return observed;
    }

    @Override
    @NotNull
    public Single<IconDatabaseModel> getIcon(@NotNull String packageName) {
        Single<IconDatabaseModel> operation = Single.fromCallable((Callable) new LoadIconTask(this, packageName)).subscribeOn(schedulersProvider.getIoScheduler());

        Single<IconDatabaseModel> observed = operation.observeOn(schedulersProvider.getMainThreadScheduler());
        return observed;
    }

}
