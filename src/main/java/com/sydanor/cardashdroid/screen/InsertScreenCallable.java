/*
 * Inserts one screen model through the repository's screen DAO when called and returns the new row
 * id as a boxed Long. The database is looked up when call runs, not at construction.
 */
package com.sydanor.cardashdroid.screen;

import java.util.concurrent.Callable;

final class InsertScreenCallable<V> implements Callable<Object> {
    final ScreenRepositoryImpl repository;
    final ScreenDatabaseModel screen;

    InsertScreenCallable(ScreenRepositoryImpl repository, ScreenDatabaseModel screenDatabaseModel) {
        this.repository = repository;
        this.screen = screenDatabaseModel;
    }

    public final long insert() {
        return ScreenRepositoryImpl.getDatabase(this.repository).getScreenDao().insert(screen);
    }

    @Override
    public Object call() {
        return (this.insert());
    }
}
