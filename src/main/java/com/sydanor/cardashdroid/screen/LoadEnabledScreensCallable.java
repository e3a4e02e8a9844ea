/*
 * Reads all enabled screens, sorted by ascending position, from the repository's screen DAO each
 * time call runs. ScreenRepositoryImpl.getEnabledScreens wraps it in Single.fromCallable, so the
 * read happens once per subscription on the IO scheduler.
 */
package com.sydanor.cardashdroid.screen;

import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

final class LoadEnabledScreensCallable<V> implements Callable<List<? extends ScreenDatabaseModel>> {
    final ScreenRepositoryImpl repository;

    LoadEnabledScreensCallable(ScreenRepositoryImpl repository) {
        this.repository = repository;
    }

    @NotNull
    public final List<ScreenDatabaseModel> loadEnabledScreens() {
        return ScreenRepositoryImpl.getDatabase(this.repository)
                .getScreenDao()
                .getEnabledScreens();
    }

    @Override
    public List<? extends ScreenDatabaseModel> call() {
        return this.loadEnabledScreens();
    }
}
