/*
 * Runs the DAO's deleteByFolderId with the stored id. ShortcutRepository.deleteShortcutsInFolder
 * defers this to subscription on the I/O scheduler.
 */
package com.sydanor.cardashdroid.shortcut;

final class RemoveByIdAction implements rx.functions.Action0 {

  final ShortcutRepository repository;
  final int id;

  @Override
  public final void call() {
    ShortcutRepository.getDatabase(this.repository).getShortcutDao()
        .deleteByFolderId(this.id);
  }

  RemoveByIdAction(ShortcutRepository repository, int id) {
    super();
    this.repository = repository;
    this.id = id;
  }
}
