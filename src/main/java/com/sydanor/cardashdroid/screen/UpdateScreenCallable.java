/*
 * Writes one screen model back through the repository's screen DAO when called. It then returns
 * Unit.INSTANCE, which Completable.fromCallable discards. The database is looked up when call
 * runs.
 */
package com.sydanor.cardashdroid.screen;

import java.util.concurrent.Callable;

import kotlin.Unit;

final class UpdateScreenCallable<V> implements Callable<Object> {
    final ScreenRepositoryImpl repository;
    final ScreenDatabaseModel screen;
    UpdateScreenCallable(ScreenRepositoryImpl repository, ScreenDatabaseModel screen) {
        this.repository = repository;
        this.screen = screen;
    }

    public final void update() {
        ScreenRepositoryImpl.getDatabase(this.repository).getScreenDao().update(this.screen);
    }

    @Override
    public Object call() {
        this.update();
        return Unit.INSTANCE;
    }
}
