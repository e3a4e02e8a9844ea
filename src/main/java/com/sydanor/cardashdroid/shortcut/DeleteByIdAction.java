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
    ShortcutRepository.getDatabase(this.repository).getShortcutDao()
        .deleteById(this.id);
  }

  DeleteByIdAction(ShortcutRepository repository, int id) {
    super();
    this.repository = repository;
    this.id = id;
  }
}
