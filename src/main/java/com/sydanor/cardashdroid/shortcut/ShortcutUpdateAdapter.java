/*
 * Gives Room's update adapter the UPDATE statement for the shortcuts table and binds a model to
 * it: the ten columns first, then the id again for the WHERE clause.
 */
package com.sydanor.cardashdroid.shortcut;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

class ShortcutUpdateAdapter extends EntityDeletionOrUpdateAdapter<ShortcutDatabaseModel> {
  final ShortcutDao_Impl dao;

  ShortcutUpdateAdapter(ShortcutDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // Sets id to itself alongside the other columns. On a constraint failure, OR ABORT makes the
    // statement throw and undoes its change.
    return "UPDATE OR ABORT `shortcuts` SET `id` = ?,`ItemType` = ?,`shortcutId` = ?,`title` = ?,`intent` = ?,`icon` = ?,`iconType` = ?,`packageName` = ?,`iconResource` = ?,`folderId` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ShortcutDatabaseModel value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getItemType());
    stmt.bindLong(3, value.getShortcutId());
    // Nullable fields go through bindNull, because bindString and bindBlob reject null.
    if (value.getTitle() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getTitle());
    }
    if (value.getIntent() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getIntent());
    }
    if (value.getIcon() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindBlob(6, value.getIcon());
    }
    if (value.getIconType() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, value.getIconType());
    }
    if (value.getIconPackageName() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getIconPackageName());
    }
    if (value.getIconResource() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getIconResource());
    }
    stmt.bindLong(10, value.getFolderId());
    // Placeholder 11 is the WHERE id. A model with id 12 updates only row 12, and if no such row
    // exists nothing changes.
    stmt.bindLong(11, value.getId());
  }
}
