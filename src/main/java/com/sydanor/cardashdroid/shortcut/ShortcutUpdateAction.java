/*
 * Wraps one update of a shortcut row as an Action0, so the write can be handed off and run later.
 */
package com.sydanor.cardashdroid.shortcut;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

final class ShortcutUpdateAction implements rx.functions.Action0 {

  ShortcutUpdateAction(ShortcutRepository repository, ShortcutDatabaseModel item) {
      super();
      this.repository = repository;
      this.item = item;
   }

   @Override
   public final void call() {
      // Looks up the repository's database on each call and runs ShortcutDao.update, which
      // overwrites the row whose id matches the item's id.
      ShortcutRepository.getDatabase(this.repository).getShortcutDao().update(this.item);
   }

   final ShortcutRepository repository;
   final ShortcutDatabaseModel item;
}
