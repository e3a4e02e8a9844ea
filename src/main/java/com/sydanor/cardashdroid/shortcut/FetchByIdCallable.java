/*
 * Looks up one shortcut with the DAO's findById and returns it. call() only forwards to
 * loadShortcut, so the value in the Single comes straight from the DAO.
 * ShortcutRepository.getShortcutById runs it through Single.fromCallable on the I/O scheduler.
 */
package com.sydanor.cardashdroid.shortcut;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

final class FetchByIdCallable<V> implements Callable {

  final int id;
  final ShortcutRepository repository;

  @NotNull
  public final ShortcutDatabaseModel loadShortcut() {
    ShortcutDatabaseModel result = ShortcutRepository
        .getDatabase(this.repository).getShortcutDao()
        .findById(this.id);
    return result;
  }

  @Override
  public Object call() {
    return this.loadShortcut();
  }

  FetchByIdCallable(ShortcutRepository repository, int id) {
    super();
    this.repository = repository;
    this.id = id;
  }
}
