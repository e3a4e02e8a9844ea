package com.sydanor.cardashdroid.shortcut;

/**
 * Captures the repository and id. a() makes the DAO call on the invoking thread and discards any
 * result.
 */
final class DeleteByIdAction implements e.c.a_2 {

  final ShortcutRepository repository;
  final int id;

  @Override
  public final void a() {
    ShortcutRepository.getDatabase(this.repository).getShortcutDao()
        .getShortcutSingle(this.id);
  }

  DeleteByIdAction(ShortcutRepository repository, int id) {
    super();
    this.repository = repository;
    this.id = id;
  }
}
