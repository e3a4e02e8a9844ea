/*
 * Exposes the screen DAO as RxJava values. Each method wraps one callable in
 * Completable.fromCallable or Single.fromCallable, so no database work happens until subscription,
 * and each subscription repeats the work. Work runs on the provider's IO scheduler and results
 * arrive on its main-thread scheduler. The callables reach the database through the static
 * getDatabase accessor when they run.
 */
package com.sydanor.cardashdroid.screen;

import android.content.Context;

import app.scheduler.SchedulerProvider;

import com.sydanor.cardashdroid.shortcut.ShortcutDatabase;

import rx.Completable;
import rx.Single;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ScreenRepositoryImpl implements ScreenRepository {
    /**
     * Obtained once per repository in the constructor and read by every callable.
     */
    private final ShortcutDatabase database;

    @NotNull
    private final SchedulerProvider schedulersProvider;

    public ScreenRepositoryImpl(@NotNull Context context,
                                @NotNull SchedulerProvider schedulersProvider) {
        // Both checks throw on null before any field is set.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(schedulersProvider, "schedulersProvider");
        this.schedulersProvider = schedulersProvider;
        this.database = ShortcutDatabase.getInstance(context);
    }

    @Override
    @NotNull
    public Completable insert(
            @NotNull ScreenDatabaseModel screenDatabaseModel) {
        Intrinsics.checkParameterIsNotNull(screenDatabaseModel, "screenDatabaseModel");
        // The callable's inserted row id is dropped; subscribers see only completion or an error.
        Completable _result = Completable
                .fromCallable((Callable) (Callable) (new InsertScreenCallable(this, screenDatabaseModel)))
                .subscribeOn(this.schedulersProvider.getIoScheduler())
                .observeOn(this.schedulersProvider.getMainThreadScheduler());
        // Throws if the chained Completable is null; the string is only the message.
        Intrinsics.checkExpressionValueIsNotNull(_result, "Completable.fromCallable…(schedulersProvider.ui())");
        return _result;
    }

    @Override
    @NotNull
    public Single<List<ScreenDatabaseModel>> getEnabledScreens() {
        // The raw Callable and Single casts bridge the callable's wildcard list type to the
        // declared List of models.
        Single _result = Single
                .fromCallable((Callable) (new LoadEnabledScreensCallable(this)))
                .subscribeOn(this.schedulersProvider.getIoScheduler())
                .observeOn(this.schedulersProvider.getMainThreadScheduler());
        Intrinsics.checkExpressionValueIsNotNull(_result, "Single.fromCallable {\n  …(schedulersProvider.ui())");
        return _result;
    }

    @Override
    @NotNull
    public Completable update(@NotNull ScreenDatabaseModel screenDatabaseModel) {
        Intrinsics.checkParameterIsNotNull(screenDatabaseModel, "screenDatabaseModel");
        // Completes with no value once the update has run; an id with no row still completes,
        // because the DAO then updates nothing.
        Completable _result = Completable
                .fromCallable((Callable) (new UpdateScreenCallable(this, screenDatabaseModel)))
                .subscribeOn(this.schedulersProvider.getIoScheduler())
                .observeOn(this.schedulersProvider.getMainThreadScheduler());
        Intrinsics.checkExpressionValueIsNotNull(_result, "Completable.fromCallable…(schedulersProvider.ui())");
        return _result;
    }

    @Override
    @NotNull
    public Single<List<ScreenDatabaseModel>> getDisabledScreens() {
        Single _result = Single.fromCallable(
                (Callable) (new LoadDisabledScreensCallable(this))).subscribeOn(
                this.schedulersProvider.getIoScheduler()
        ).observeOn(
                this.schedulersProvider.getMainThreadScheduler()
        );

        Intrinsics.checkExpressionValueIsNotNull(_result, "Single.fromCallable {\n  …(schedulersProvider.ui())");
        return _result;
    }

    @Override
    @NotNull
    public Completable deleteAll() {
        // Deletes every screen row when subscribed; calling this method alone clears nothing.
        Completable _result = Completable
                .fromCallable((Callable) (new ClearScreensCallable(this)))
                .subscribeOn(this.schedulersProvider.getIoScheduler())
                .observeOn(this.schedulersProvider.getMainThreadScheduler());
        Intrinsics.checkExpressionValueIsNotNull(_result, "Completable.fromCallable…(schedulersProvider.ui())");
        return _result;
    }

    /**
     * Static accessor that lets the callables in this package read the private database field.
     */
    public static final ShortcutDatabase getDatabase(ScreenRepositoryImpl repository) {
        return repository.database;
    }
}
