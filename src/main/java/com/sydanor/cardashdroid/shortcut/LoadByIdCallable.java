/*
 * Loads one shortcut with the DAO's findByShortcutId, where FetchByIdCallable uses findById, so
 * the two resolve the same int through different queries. ShortcutRepository.getShortcutSingle
 * runs it on the I/O scheduler and delivers on the main thread.
 */
package com.sydanor.cardashdroid.shortcut;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

final class LoadByIdCallable<V> implements Callable {

  final int id;
  final ShortcutRepository repository;

  @NotNull
  public final ShortcutDatabaseModel loadById() {
    ShortcutDatabaseModel result = ShortcutRepository
        .getDatabase(this.repository).getShortcutDao()
        .findByShortcutId(this.id);
    return result;
  }

  @Override
  public Object call() {
    return this.loadById();
  }

  LoadByIdCallable(ShortcutRepository repository, int id) {
    super();
    this.repository = repository;
    this.id = id;
  }
}
