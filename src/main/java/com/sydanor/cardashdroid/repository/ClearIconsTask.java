package com.sydanor.cardashdroid.repository;

import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Deletes every icon row when called; the repository never calls it directly.
 */
final class ClearIconsTask<V> implements Callable {
    final IconRepositoryImpl repository;

    ClearIconsTask(IconRepositoryImpl iconRepositoryImpl) {
        this.repository = iconRepositoryImpl;
    }

    public final void clearIcons() {
        IconRepositoryImpl.getDatabase(this.repository).getIconDao().deleteAll();
    }

    @Override
    public Object call() {
        clearIcons();
        // The Callable result is Unit.a, matching the aj<Unit> type that clearIcons exposes.
        return Unit.INSTANCE;
    }
}
