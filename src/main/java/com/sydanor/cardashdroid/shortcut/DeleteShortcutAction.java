/*
 * Deletes the given shortcut row through the DAO when run. ShortcutRepository.deleteShortcut wraps
 * it in a Completable, so the delete happens on the I/O scheduler only at subscription.
 */
package com.sydanor.cardashdroid.shortcut;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

final class DeleteShortcutAction implements rx.functions.Action0 {

  final ShortcutRepository repository;
  final ShortcutDatabaseModel shortcut;

  @Override
  public final void call() {
    ShortcutRepository.getDatabase(this.repository).getShortcutDao()
        .delete(this.shortcut);
  }

  DeleteShortcutAction(ShortcutRepository repository,
      ShortcutDatabaseModel shortcut) {
    super();
    this.repository = repository;
    this.shortcut = shortcut;
  }
}
