/*
 * Gives Room's insertion adapter the INSERT statement for the shortcuts table and binds a model's
 * ten fields to its ten placeholders in column order.
 */
package com.sydanor.cardashdroid.shortcut;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

class ShortcutInsertionAdapter extends EntityInsertionAdapter<ShortcutDatabaseModel> {
  final ShortcutDao_Impl dao;

  ShortcutInsertionAdapter(ShortcutDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a new row id. Any other id is
    // inserted as given, and a clash with an existing id makes OR ABORT throw.
    return "INSERT OR ABORT INTO `shortcuts`(`id`,`ItemType`,`shortcutId`,`title`,`intent`,`icon`,`iconType`,`packageName`,`iconResource`,`folderId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ShortcutDatabaseModel value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getItemType());
    stmt.bindLong(3, value.getShortcutId());
    // Nullable fields bind SQL NULL when absent, because bindString and bindBlob reject a null
    // value.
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
    // folderId is a primitive and is always bound; -1 is the value the DAO lookups use for a
    // shortcut outside any folder.
    stmt.bindLong(10, value.getFolderId());
  }
}
