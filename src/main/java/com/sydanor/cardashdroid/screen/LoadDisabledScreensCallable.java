/*
 * Reads the disabled screens, ordered by position, from the repository's screen DAO when called.
 * ScreenRepositoryImpl wraps it in Single.fromCallable, so the query runs on subscription, on the
 * IO scheduler.
 */
package com.sydanor.cardashdroid.screen;

import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

final class LoadDisabledScreensCallable<V> implements Callable<List<? extends ScreenDatabaseModel>> {

    final ScreenRepositoryImpl repository;

    LoadDisabledScreensCallable(ScreenRepositoryImpl repository) {
        this.repository = repository;
    }

    @NotNull
    public final List<ScreenDatabaseModel> loadDisabledScreens() {
        return ScreenRepositoryImpl.getDatabase(this.repository).getScreenDao().getDisabledScreens();
    }

    @Override
    public List<? extends ScreenDatabaseModel> call() {
        return this.loadDisabledScreens();
    }
}
