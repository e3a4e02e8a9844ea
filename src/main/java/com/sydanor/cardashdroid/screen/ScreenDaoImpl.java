/*
 * Implements the screen DAO against the screens table of a Room database. Writes go through
 * adapter objects built once in the constructor. Each write runs inside a transaction that commits
 * only if the statement returns normally. Reads map cursor rows into ScreenDatabaseModel
 * instances. The model's text is stored in the title column and isRemovable in canBeDeleted, with
 * booleans stored as 0 or 1.
 */
package com.sydanor.cardashdroid.screen;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ScreenDaoImpl implements ScreenDao {
    /**
     * Shared by every adapter and query; all transactions here begin and end on it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfScreenDatabaseModel;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfScreenDatabaseModel;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfScreenDatabaseModel;
    /**
     * Reused DELETE FROM screens statement; each acquire must be paired with a release so the
     * statement can be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Each adapter receives this DAO and the same database, so all their statements run against
     * this database.
     */
    public ScreenDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfScreenDatabaseModel = new ScreenInsertionAdapter(this, __db);
        this.__deletionAdapterOfScreenDatabaseModel = new ScreenDeletionAdapter(this, __db);
        this.__updateAdapterOfScreenDatabaseModel = new ScreenUpdateAdapter(this, __db);
        this.__preparedStmtOfDeleteAll = new ScreenDeleteAllQuery(this, __db);
    }

    @Override
    public long insert(ScreenDatabaseModel screenDatabaseModel) {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the insert back.
        __db.beginTransaction();
        try {
            // Returns the row id of the new row; for a model with id 0 the insertion adapter
            // stores NULL in the id column.
            long _result = __insertionAdapterOfScreenDatabaseModel.insertAndReturnId(screenDatabaseModel);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ScreenDatabaseModel> getEnabledScreens() {
        // isEnabled holds 1 or 0, so this matches only rows stored as enabled.
        final String _sql = "SELECT * FROM screens WHERE isEnabled=1 ORDER BY position ASC";
        // The query takes zero bind arguments; the query object comes from a pool and is given
        // back by release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved once per query, not per row, and a missing column
            // throws before any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfScreenId = _cursor.getColumnIndexOrThrow("screenId");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfIsEnabled = _cursor.getColumnIndexOrThrow("isEnabled");
            final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
            final int _cursorIndexOfCanBeDeleted = _cursor.getColumnIndexOrThrow("canBeDeleted");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            // The list is pre-sized to the row count; an empty result gives an empty list, never
            // null.
            final List<ScreenDatabaseModel> _result = new ArrayList<ScreenDatabaseModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ScreenDatabaseModel _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpScreenId;
                _tmpScreenId = _cursor.getInt(_cursorIndexOfScreenId);
                final String _tmpTitle;
                // A NULL title is passed on to the model constructor, which throws on null text.
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final boolean _tmpEnabled;
                final int _tmp;
                // Any nonzero integer reads as true; for example 1 gives true and 0 gives false.
                _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
                _tmpEnabled = _tmp != 0;
                final boolean _tmpIsDefault;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
                _tmpIsDefault = _tmp_1 != 0;
                final boolean _tmpCanBeDeleted;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfCanBeDeleted);
                _tmpCanBeDeleted = _tmp_2 != 0;
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                // The constructor's argument order puts title into text and canBeDeleted into
                // isRemovable.
                _item = new ScreenDatabaseModel(_tmpId, _tmpScreenId, _tmpTitle, _tmpEnabled, _tmpIsDefault, _tmpCanBeDeleted, _tmpPosition);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs both on success and when an exception is thrown, so the cursor is always closed
            // and the pooled query returned.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ScreenDatabaseModel> getDisabledScreens() {
        // Uses the same mapping as getEnabledScreens but selects isEnabled=0; a row holding any
        // other nonzero value appears in neither list.
        final String _sql = "SELECT * FROM screens WHERE isEnabled=0 ORDER BY position ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfScreenId = _cursor.getColumnIndexOrThrow("screenId");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfIsEnabled = _cursor.getColumnIndexOrThrow("isEnabled");
            final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
            final int _cursorIndexOfCanBeDeleted = _cursor.getColumnIndexOrThrow("canBeDeleted");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            final List<ScreenDatabaseModel> _result = new ArrayList<ScreenDatabaseModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ScreenDatabaseModel _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpScreenId;
                _tmpScreenId = _cursor.getInt(_cursorIndexOfScreenId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final boolean _tmpEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
                _tmpEnabled = _tmp != 0;
                final boolean _tmpIsDefault;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
                _tmpIsDefault = _tmp_1 != 0;
                final boolean _tmpCanBeDeleted;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfCanBeDeleted);
                _tmpCanBeDeleted = _tmp_2 != 0;
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _item = new ScreenDatabaseModel(_tmpId, _tmpScreenId, _tmpTitle, _tmpEnabled, _tmpIsDefault, _tmpCanBeDeleted, _tmpPosition);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(ScreenDatabaseModel screenDatabaseModel) {
        __db.beginTransaction();
        try {
            // Deletes by id only; the model's other fields are not compared, and an id with no row
            // deletes nothing.
            __deletionAdapterOfScreenDatabaseModel.handle(screenDatabaseModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The shared statement is acquired before the transaction and released in finally after it
        // ends, so it is returned even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every row; on an empty table it succeeds and deletes nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void update(ScreenDatabaseModel screenDatabaseModel) {
        __db.beginTransaction();
        try {
            // Matches the row by id and overwrites all seven columns; if no row has that id,
            // nothing changes.
            __updateAdapterOfScreenDatabaseModel.handle(screenDatabaseModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
