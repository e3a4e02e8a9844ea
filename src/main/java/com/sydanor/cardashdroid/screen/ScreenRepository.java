package com.sydanor.cardashdroid.screen;

import rx.Completable;
import rx.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Same operations as ScreenDao, returned as Completable or Single values instead of being run directly.
 */
public interface ScreenRepository {
    @NotNull
    Completable insert(@NotNull ScreenDatabaseModel screenDatabaseModel);

    @NotNull
    Single<List<ScreenDatabaseModel>> getEnabledScreens();

    @NotNull
    Completable update(
            @NotNull ScreenDatabaseModel screenDatabaseModel
    );

    @NotNull
    Single<List<ScreenDatabaseModel>> getDisabledScreens();

    @NotNull
    Completable deleteAll();
}
