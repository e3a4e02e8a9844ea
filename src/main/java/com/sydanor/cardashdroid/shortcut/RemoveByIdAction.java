package com.sydanor.cardashdroid.shortcut;

/**
 * Runs deleteShortcutsInFolder for the captured id on whatever thread invokes a().
 */
final class RemoveByIdAction implements e.c.a_2 {

  final ShortcutRepository repository;
  final int id;

  @Override
  public final void a() {
    ShortcutRepository.getDatabase(this.repository).getShortcutDao()
        .deleteShortcutsInFolder(this.id);
  }

  RemoveByIdAction(ShortcutRepository repository, int id) {
    super();
    this.repository = repository;
    this.id = id;
  }
}
