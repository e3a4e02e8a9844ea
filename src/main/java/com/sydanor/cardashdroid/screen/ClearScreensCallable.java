/*
 * Empties the screens table through the repository's screen DAO when called. It returns
 * Unit.INSTANCE as the value that Completable.fromCallable in ScreenRepositoryImpl.deleteAll
 * discards.
 */
package com.sydanor.cardashdroid.screen;

import java.util.concurrent.Callable;

import kotlin.Unit;

final class ClearScreensCallable<V> implements Callable<Object> {

    final ScreenRepositoryImpl repository;

    ClearScreensCallable(ScreenRepositoryImpl repository) {
        this.repository = repository;
    }

    public final void deleteAll() {
        ScreenRepositoryImpl.getDatabase(this.repository).getScreenDao().deleteAll();
    }

    @Override
    public Object call() {
        this.deleteAll();
        return Unit.INSTANCE;
    }
}
