package com.sydanor.cardashdroid.shortcut;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

/**
 * Stores the model reference given at construction, so any changes made to it before a() runs are
 * what the DAO receives.
 */
final class InsertAction implements e.c.a_2 {

  final ShortcutRepository repository;
  final ShortcutDatabaseModel shortcut;

  @Override
  public final void a() {
    ShortcutRepository.getDatabase(this.repository).getShortcutDao()
        .insertShortcut(this.shortcut);
  }

  InsertAction(ShortcutRepository repository,
      ShortcutDatabaseModel shortcut) {
    super();
    this.repository = repository;
    this.shortcut = shortcut;
  }
}
