package com.sydanor.cardashdroid.shortcut;

/**
 * Captures the repository and id. a() makes the DAO call on the invoking thread and discards any
 * result.
 */
final class DeleteByIdAction implements rx.functions.Action0 {

  final ShortcutRepository repository;
  final int id;

  @Override
  public final void call() {
    // Only the row outside any folder, the one findByShortcutId reads: folders number their own
    // shortcuts from 0 as well.
    ShortcutRepository.getDatabase(this.repository).getShortcutDao()
        .deleteByShortcutAndFolder(this.id, -1);
  }

  DeleteByIdAction(ShortcutRepository repository, int id) {
    super();
    this.repository = repository;
    this.id = id;
  }
}
