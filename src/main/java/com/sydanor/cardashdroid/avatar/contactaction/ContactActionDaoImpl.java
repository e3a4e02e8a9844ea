/*
 * Room DAO over the contact_action table. The constructor builds one adapter per write: insert,
 * delete by id, update by id, and a shared prepared statement for deletion by contact id. Each
 * write runs in its own transaction, marked successful only after the adapter returns, so an
 * exception ends it without committing. findByContactId runs a parameterized query and maps the
 * first row into a ContactAction.
 */
package com.sydanor.cardashdroid.avatar.contactaction;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

@SuppressWarnings({"unchecked", "deprecation"})
public class ContactActionDaoImpl implements ContactActionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContactAction> __insertionAdapterOfContactAction;

  private final EntityDeletionOrUpdateAdapter<ContactAction> __deletionAdapterOfContactAction;

  private final EntityDeletionOrUpdateAdapter<ContactAction> __updateAdapterOfContactAction;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByContactId;

  public ContactActionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactAction = new ContactActionInsertAdapter(this, __db);
    this.__deletionAdapterOfContactAction = new ContactActionDeleteAdapter(this, __db);
    this.__updateAdapterOfContactAction = new ContactActionUpdateAdapter(this, __db);
    this.__preparedStmtOfDeleteByContactId = new ContactActionDeleteByContactAdapter(this, __db);
  }

  @Override
  public long insert(ContactAction contactAction) {
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row.
      long _result = __insertionAdapterOfContactAction.insertAndReturnId(contactAction);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction without a prior setTransactionSuccessful rolls the work back.
      __db.endTransaction();
    }
  }

  @Override
  public ContactAction findByContactId(String contactId) {
    final String _sql = "SELECT * FROM contact_action WHERE contactId=?";
    // Acquires a query with one bind argument; it is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null binds SQL NULL, and contactId=NULL matches no row in SQL.
    if (contactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Throws if the table lacks any of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phoneNumber");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final ContactAction _result;
      // Only the first row is read; with no rows the result is null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpContactId;
        _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result = new ContactAction(_tmpId, _tmpContactId, _tmpPhoneNumber, _tmpData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(ContactAction contactAction) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfContactAction.handle(contactAction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ContactAction contactAction) {
    __db.beginTransaction();
    try {
      __updateAdapterOfContactAction.handle(contactAction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByContactId(String contactId) {
    // Acquired before the transaction and released only after it ends, so the statement can be
    // reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByContactId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (contactId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, contactId);
      }
      // The count of deleted rows is not kept.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByContactId.release(_stmt);
    }
  }
}
