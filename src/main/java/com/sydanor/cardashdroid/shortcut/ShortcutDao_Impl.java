/*
 * Implements ShortcutDao on Room for the shortcuts table. Each lookup binds its arguments into a
 * pooled RoomSQLiteQuery, reads the first cursor row into a ShortcutDatabaseModel, and returns
 * null when there is none. Writes go through three entity adapters and three reusable shared
 * statements. All six are created once in the constructor against the same database. Each write
 * runs in its own transaction, which commits only when the statement returns without throwing.
 * getAllShortcuts does not run its query itself but hands it to ShortcutsLiveData.
 */
package com.sydanor.cardashdroid.shortcut;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import java.util.List;

public class ShortcutDao_Impl implements ShortcutDao {
  /**
   * Every lookup and transaction below runs on this database. It is the same instance each adapter
   * and shared statement is built with, so their writes take part in the transactions begun here.
   */
  final RoomDatabase database;

  /**
   * Holds the INSERT OR ABORT statement and is used only by insert.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Deletes by primary key alone and is used only by delete.
   */
  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  /**
   * Rewrites all ten columns of the row with the model's id and is used only by update.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Each shared statement is acquired before a transaction and released after it ends, one per
   * delete method below.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Backs deleteByShortcutAndFolder and takes two arguments, shortcutId then folderId.
   */
  private final SharedSQLiteStatement sharedStatement;

  private final SharedSQLiteStatement deleteByFolderIdStatement;

  /**
   * Each helper receives this DAO and the database once, so its compiled statement is reused
   * across calls instead of being built per call.
   */
  public ShortcutDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new ShortcutInsertionAdapter(this, database);
    this.deletionAdapter = new ShortcutDeletionAdapter(this, database);
    this.updateAdapter = new ShortcutUpdateAdapter(this, database);
    this.deleteByIdStatement = new DeleteShortcutByIdStatement(this, database);
    this.sharedStatement = new DeleteShortcutInFolderStatement(this, database);
    this.deleteByFolderIdStatement = new DeleteFolderShortcutsStatement(this, database);
  }

  /**
   * Returns the id of the new row. An id of 0 is bound through nullif(?, 0), so SQLite assigns a
   * fresh one. If another row already has the id, INSERT OR ABORT throws. The exception then skips
   * setTransactionSuccessful, and endTransaction rolls the insert back.
   */
  @Override
  public long insert(ShortcutDatabaseModel shortcutModel) {
    this.database.beginTransaction();
    try {
      long _result = this.insertionAdapter.insertAndReturnId(shortcutModel);
      // Must come after the insert and before endTransaction; without it, endTransaction discards
      // the insert.
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Orders rows by id descending, so ids 3, 1, 2 come out as 3, 2, 1. The query has no
   * placeholders, hence 0 in acquire. It is not run here: the statement goes to ShortcutsLiveData
   * together with this DAO.
   */
  @Override
  public LiveData<List<ShortcutDatabaseModel>> getAllShortcuts() {
    final String _sql = "SELECT * from shortcuts ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ShortcutsLiveData(this, _statement).getLiveData();
  }

  /**
   * Looks up a shortcut outside any folder, so only rows with folderId -1 match. Returns a model
   * of the first matching row, or null when no row matches.
   */
  @Override
  public ShortcutDatabaseModel findByShortcutId(int shortcutId) {
    final String _sql = "SELECT * FROM shortcuts WHERE shortcutId=? AND folderId=-1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes are 1-based, and shortcutId fills the single placeholder.
    _statement.bindLong(_argIndex, shortcutId);
    final Cursor _cursor = this.database.query(_statement);
    try {
      // Indexes are resolved by column name once per call. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks one of these columns, for example after a
      // schema change that drops it.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("ItemType");
      final int _cursorIndexOfShortcutId = _cursor.getColumnIndexOrThrow("shortcutId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfIntent = _cursor.getColumnIndexOrThrow("intent");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfIconType = _cursor.getColumnIndexOrThrow("iconType");
      final int _cursorIndexOfIconPackageName = _cursor.getColumnIndexOrThrow("packageName");
      final int _cursorIndexOfIconResource = _cursor.getColumnIndexOrThrow("iconResource");
      final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folderId");
      final ShortcutDatabaseModel _result;
      // moveToFirst is false on an empty result, which leads to null. When several rows match,
      // only the first is read.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpItemType;
        _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
        final int _tmpShortcutId;
        _tmpShortcutId = _cursor.getInt(_cursorIndexOfShortcutId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpIntent;
        _tmpIntent = _cursor.getString(_cursorIndexOfIntent);
        final byte[] _tmpIcon;
        _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
        final Integer _tmpIconType;
        // iconType is the one nullable number, so SQL NULL must become a null Integer; getInt
        // alone would return 0.
        if (_cursor.isNull(_cursorIndexOfIconType)) {
          _tmpIconType = null;
        } else {
          _tmpIconType = _cursor.getInt(_cursorIndexOfIconType);
        }
        final String _tmpIconPackageName;
        _tmpIconPackageName = _cursor.getString(_cursorIndexOfIconPackageName);
        final String _tmpIconResource;
        _tmpIconResource = _cursor.getString(_cursorIndexOfIconResource);
        final int _tmpFolderId;
        _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
        _result = new ShortcutDatabaseModel(_tmpId,_tmpItemType,_tmpShortcutId,_tmpTitle,_tmpIntent,_tmpIcon,_tmpIconType,_tmpIconPackageName,_tmpIconResource,_tmpFolderId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including exceptions. release returns the query to RoomSQLiteQuery's
      // pool, so _statement must not be used after it.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps rows the same way as findByShortcutId, but the folder is a parameter, so
   * findByShortcutAndFolder(3, -1) matches the same rows as findByShortcutId(3).
   */
  @Override
  public ShortcutDatabaseModel findByShortcutAndFolder(int shortcutId, int folderId) {
    final String _sql = "SELECT * FROM shortcuts WHERE shortcutId=? AND folderId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shortcutId);
    _argIndex = 2;
    // folderId fills the second placeholder; swapping the two binds would compare shortcutId
    // against the folder value.
    _statement.bindLong(_argIndex, folderId);
    final Cursor _cursor = this.database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("ItemType");
      final int _cursorIndexOfShortcutId = _cursor.getColumnIndexOrThrow("shortcutId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfIntent = _cursor.getColumnIndexOrThrow("intent");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfIconType = _cursor.getColumnIndexOrThrow("iconType");
      final int _cursorIndexOfIconPackageName = _cursor.getColumnIndexOrThrow("packageName");
      final int _cursorIndexOfIconResource = _cursor.getColumnIndexOrThrow("iconResource");
      final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folderId");
      final ShortcutDatabaseModel _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpItemType;
        _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
        final int _tmpShortcutId;
        _tmpShortcutId = _cursor.getInt(_cursorIndexOfShortcutId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpIntent;
        _tmpIntent = _cursor.getString(_cursorIndexOfIntent);
        final byte[] _tmpIcon;
        _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
        final Integer _tmpIconType;
        if (_cursor.isNull(_cursorIndexOfIconType)) {
          _tmpIconType = null;
        } else {
          _tmpIconType = _cursor.getInt(_cursorIndexOfIconType);
        }
        final String _tmpIconPackageName;
        _tmpIconPackageName = _cursor.getString(_cursorIndexOfIconPackageName);
        final String _tmpIconResource;
        _tmpIconResource = _cursor.getString(_cursorIndexOfIconResource);
        final int _tmpFolderId;
        _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
        _result = new ShortcutDatabaseModel(_tmpId,_tmpItemType,_tmpShortcutId,_tmpTitle,_tmpIntent,_tmpIcon,_tmpIconType,_tmpIconPackageName,_tmpIconResource,_tmpFolderId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches the primary key, but only for rows outside any folder, so a row with id 5 and folderId
   * 2 gives null.
   */
  @Override
  public ShortcutDatabaseModel findById(int id) {
    final String _sql = "SELECT * FROM shortcuts WHERE id=? AND folderId=-1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = this.database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("ItemType");
      final int _cursorIndexOfShortcutId = _cursor.getColumnIndexOrThrow("shortcutId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfIntent = _cursor.getColumnIndexOrThrow("intent");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfIconType = _cursor.getColumnIndexOrThrow("iconType");
      final int _cursorIndexOfIconPackageName = _cursor.getColumnIndexOrThrow("packageName");
      final int _cursorIndexOfIconResource = _cursor.getColumnIndexOrThrow("iconResource");
      final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folderId");
      final ShortcutDatabaseModel _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpItemType;
        _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
        final int _tmpShortcutId;
        _tmpShortcutId = _cursor.getInt(_cursorIndexOfShortcutId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpIntent;
        _tmpIntent = _cursor.getString(_cursorIndexOfIntent);
        final byte[] _tmpIcon;
        _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
        final Integer _tmpIconType;
        if (_cursor.isNull(_cursorIndexOfIconType)) {
          _tmpIconType = null;
        } else {
          _tmpIconType = _cursor.getInt(_cursorIndexOfIconType);
        }
        final String _tmpIconPackageName;
        _tmpIconPackageName = _cursor.getString(_cursorIndexOfIconPackageName);
        final String _tmpIconResource;
        _tmpIconResource = _cursor.getString(_cursorIndexOfIconResource);
        final int _tmpFolderId;
        _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
        _result = new ShortcutDatabaseModel(_tmpId,_tmpItemType,_tmpShortcutId,_tmpTitle,_tmpIntent,_tmpIcon,_tmpIconType,_tmpIconPackageName,_tmpIconResource,_tmpFolderId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes the row whose id equals the model's id. Other fields are not compared, and a missing
   * row means no change.
   */
  @Override
  public void delete(ShortcutDatabaseModel shortcutModel) {
    this.database.beginTransaction();
    try {
      this.deletionAdapter.handle(shortcutModel);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Overwrites every column of the row with the model's id. On a constraint failure, OR ABORT
   * makes the adapter throw and endTransaction rolls back. If no row has that id, nothing changes.
   */
  @Override
  public void update(ShortcutDatabaseModel shortcutModel) {
    this.database.beginTransaction();
    try {
      this.updateAdapter.handle(shortcutModel);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * acquire comes before the transaction and release after endTransaction inside finally, so the
   * shared statement is returned even when executeUpdateDelete throws.
   */
  @Override
  public void deleteById(int id) {
    final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
    this.database.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByShortcutAndFolder(int shortcutId, int folderId) {
    // Same pattern as deleteById, with the statement that also matches the folder.
    final SupportSQLiteStatement _stmt = this.sharedStatement.acquire();
    this.database.beginTransaction();
    try {
      // Literal indexes replace the _argIndex variable used elsewhere; the order, shortcutId then
      // folderId, must be kept.
      _stmt.bindLong(1, shortcutId);
      _stmt.bindLong(2, folderId);
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.sharedStatement.release(_stmt);
    }
  }

  /**
   * Follows the same acquire, transaction and release order as deleteById, with the folder id as
   * the only argument.
   */
  @Override
  public void deleteByFolderId(int id) {
    final SupportSQLiteStatement _stmt = this.deleteByFolderIdStatement.acquire();
    this.database.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByFolderIdStatement.release(_stmt);
    }
  }
}
