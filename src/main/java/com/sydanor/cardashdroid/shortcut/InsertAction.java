/*
 * Inserts one shortcut row through the DAO when run. ShortcutRepository.insertShortcut builds a
 * fresh one per call inside a Completable, so nothing is written until subscription.
 */
package com.sydanor.cardashdroid.shortcut;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

final class InsertAction implements rx.functions.Action0 {

  final ShortcutRepository repository;
  final ShortcutDatabaseModel shortcut;

  @Override
  public final void call() {
    ShortcutRepository.getDatabase(this.repository).getShortcutDao()
        .insert(this.shortcut);
  }

  InsertAction(ShortcutRepository repository,
      ShortcutDatabaseModel shortcut) {
    super();
    this.repository = repository;
    this.shortcut = shortcut;
  }
}
