package com.sydanor.cardashdroid.screen;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import app.scheduler.SchedulerProvider;

import com.sydanor.cardashdroid.shortcut.ShortcutDatabase;
import com.sydanor.cardashdroid.shortcut.ShortcutMigrations;

import e.a_2;
import e.aj;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ScreenRepositoryImpl implements ScreenRepository {
    private final ShortcutDatabase database;

    @NotNull
    private final SchedulerProvider schedulersProvider;

    public ScreenRepositoryImpl(@NotNull Context context,
                                @NotNull SchedulerProvider schedulersProvider) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(schedulersProvider, "schedulersProvider");
        this.schedulersProvider = schedulersProvider;
        // Each repository builds its own database on "dashboard.db". A migration is given only
        // from version 7 to 8. Any other version change without a migration path recreates the
        // database and loses stored screens.
        RoomDatabase _db = Room.databaseBuilder(context, ShortcutDatabase.class, "dashboard.db")
                .addMigrations(ShortcutMigrations.MIGRATION_7_8)
                .fallbackToDestructiveMigration()
                .build();
        Intrinsics.checkExpressionValueIsNotNull(_db, "Room.databaseBuilder(con…on()\n            .build()");
        // The cast holds because the builder was given ShortcutDatabase.class.
        this.database = (ShortcutDatabase) _db;
    }

    @Override
    @NotNull
    public a_2 insert(
            @NotNull ScreenDatabaseModel screenDatabaseModel) {
        Intrinsics.checkParameterIsNotNull(screenDatabaseModel, "screenDatabaseModel");
        // The DAO runs only inside the callable, not when this method is called. The IO scheduler
        // is passed before the main-thread one.
        a_2 _result = a_2
                .a((Callable) (Callable) (new InsertScreenCallable(this, screenDatabaseModel)))
                .b(this.schedulersProvider.getIoScheduler())
                .a(this.schedulersProvider.getMainThreadScheduler());
        Intrinsics.checkExpressionValueIsNotNull(_result, "Completable.fromCallable…(schedulersProvider.ui())");
        return _result;
    }

    @Override
    @NotNull
    public aj<List<ScreenDatabaseModel>> getEnabledScreens() {
        aj _result = aj
                .a((Callable) (new LoadEnabledScreensCallable(this)))
                .b(this.schedulersProvider.getIoScheduler())
                .a(this.schedulersProvider.getMainThreadScheduler());
        Intrinsics.checkExpressionValueIsNotNull(_result, "Single.fromCallable {\n  …(schedulersProvider.ui())");
        return _result;
    }

    @Override
    @NotNull
    public a_2 update(@NotNull ScreenDatabaseModel screenDatabaseModel) {
        Intrinsics.checkParameterIsNotNull(screenDatabaseModel, "screenDatabaseModel");
        a_2 _result = a_2
                .a((Callable) (new UpdateScreenCallable(this, screenDatabaseModel)))
                .b(this.schedulersProvider.getIoScheduler())
                .a(this.schedulersProvider.getMainThreadScheduler());
        Intrinsics.checkExpressionValueIsNotNull(_result, "Completable.fromCallable…(schedulersProvider.ui())");
        return _result;
    }

    @Override
    @NotNull
    public aj<List<ScreenDatabaseModel>> getDisabledScreens() {
        aj _result = aj.a(
                (Callable) (new LoadDisabledScreensCallable(this))).b(
                this.schedulersProvider.getIoScheduler()
        ).a(
                this.schedulersProvider.getMainThreadScheduler()
        );

        Intrinsics.checkExpressionValueIsNotNull(_result, "Single.fromCallable {\n  …(schedulersProvider.ui())");
        return _result;
    }

    @Override
    @NotNull
    public a_2 deleteAll() {
        a_2 _result = a_2
                .a((Callable) (new ClearScreensCallable(this)))
                .b(this.schedulersProvider.getIoScheduler())
                .a(this.schedulersProvider.getMainThreadScheduler());
        Intrinsics.checkExpressionValueIsNotNull(_result, "Completable.fromCallable…(schedulersProvider.ui())");
        return _result;
    }

    /**
     * Lets the callables in this package reach the private database field.
     */
    public static final ShortcutDatabase getDatabase(ScreenRepositoryImpl repository) {
        return repository.database;
    }
}
