package com.sydanor.cardashdroid.repository;

import a.g_2;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import app.scheduler.SchedulerProvider;

import com.sydanor.cardashdroid.icons.IconDatabaseModel;
import com.sydanor.cardashdroid.shortcut.ShortcutDatabase;
import com.sydanor.cardashdroid.shortcut.ShortcutMigrations;

import e.a_2;
import e.aj;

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

        // Room opens dashboard.db with an explicit 7 to 8 migration. Any other version change
        // without a migration path drops and recreates the tables, so the stored rows are lost.
        RoomDatabase roomDatabase = Room.databaseBuilder(context, ShortcutDatabase.class, "dashboard.db")
                .addMigrations(ShortcutMigrations.MIGRATION_7_8)
                .fallbackToDestructiveMigration()
                .build();
        database = (ShortcutDatabase) roomDatabase;
    }

    @NotNull
    public static final ShortcutDatabase getDatabase(IconRepositoryImpl repository) {
        return repository.database;
    }

    @Override
    @NotNull
    public a_2 saveIcons(@NotNull IconDatabaseModel... icon) {
        // The varargs array is handed to the task as is; SaveIconsTask copies it before the
        // insert.
        a_2 operation = a_2.a((Callable) new SaveIconsTask(this, icon)).b(schedulersProvider.getIoScheduler());

        a_2 observed = operation.a(schedulersProvider.getMainThreadScheduler());
        return observed;
    }

    @Override
    @NotNull
    public aj<g_2> clearIcons() {
        aj<g_2> operation = aj.a((Callable) new ClearIconsTask(this)).b(schedulersProvider.getIoScheduler());

        aj<g_2> observed = operation.a(schedulersProvider.getMainThreadScheduler());
        return observed;
    }

    @Override
    @NotNull
    public aj<IconDatabaseModel> getIcon(@NotNull String packageName) {
        aj<IconDatabaseModel> operation = aj.a((Callable) new LoadIconTask(this, packageName)).b(schedulersProvider.getIoScheduler());

        aj<IconDatabaseModel> observed = operation.a(schedulersProvider.getMainThreadScheduler());
        return observed;
    }

}
