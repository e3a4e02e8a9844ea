/*
 * Reads one shortcut through the DAO's findByShortcutAndFolder, passing startId as its first
 * argument and endId as its second, and returns it. ShortcutRepository.getShortcutsInRange runs it
 * through Single.fromCallable on the I/O scheduler and delivers the result on the main thread.
 */
package com.sydanor.cardashdroid.shortcut;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

final class FetchRangeCallable<V> implements Callable {

  final int startId;
  final int endId;
  final ShortcutRepository repository;

  @NotNull
  public final ShortcutDatabaseModel loadRange() {
    ShortcutDatabaseModel result = ShortcutRepository
        .getDatabase(this.repository).getShortcutDao()
        .findByShortcutAndFolder(this.startId,
            this.endId);
    return result;
  }

  @Override
  public Object call() {
    return this.loadRange();
  }

  FetchRangeCallable(ShortcutRepository repository,
      int startId, int endId) {
    super();
    this.repository = repository;
    this.startId = startId;
    this.endId = endId;
  }
}
