/*
 * Gives Room's deletion adapter the DELETE statement for the shortcuts table and binds a model's
 * id as its only argument, so rows are matched by primary key alone.
 */
package com.sydanor.cardashdroid.shortcut;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

class ShortcutDeletionAdapter extends EntityDeletionOrUpdateAdapter<ShortcutDatabaseModel> {
  final ShortcutDao_Impl dao;

  ShortcutDeletionAdapter(ShortcutDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `shortcuts` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ShortcutDatabaseModel value) {
    // The long id fills placeholder 1; every other field of the model is ignored.
    stmt.bindLong(1, value.getId());
  }
}
