/*
 * Implements IconDao against a Room database by building one prepared statement per operation in
 * the constructor and reusing it on every call. Writes go through insertion or deletion/update
 * adapters that bind a model's id, packageName and drawableName to the `icons` columns id,
 * packageName and drawable. Each write runs in its own transaction, which commits only when the
 * statement returns normally. Reads use a pooled RoomSQLiteQuery and map at most one cursor row
 * back into an IconDatabaseModel.
 */
package com.sydanor.cardashdroid.icons;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

public class IconDaoImpl implements IconDao {

	private final RoomDatabase database;

	/**
	 * Used by insert: a row that breaks a table constraint aborts the statement, so insert throws
	 * and its transaction rolls back.
	 */
	private final EntityInsertionAdapter<IconDatabaseModel> insertionAdapter;

	/**
	 * Used only by insertAll: on a constraint conflict the existing row is replaced instead of
	 * aborting the statement.
	 */
	private final EntityInsertionAdapter<IconDatabaseModel> insertOrReplaceAdapter;

	private final EntityDeletionOrUpdateAdapter<IconDatabaseModel> deletionAdapter;

	private final EntityDeletionOrUpdateAdapter<IconDatabaseModel> updateAdapter;

	private final SharedSQLiteStatement deleteAllStatement;

	public IconDaoImpl(final RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntityInsertionAdapter<IconDatabaseModel>(
				database) {
			@Override
			public String createQuery() {
				// nullif turns a bound id of 0 into NULL, so a model built with id 0 hands SQLite
				// a NULL id, while id 7 is passed as 7.
				return "INSERT OR ABORT INTO `icons`(`id`,`packageName`,`drawable`) VALUES (nullif(?, 0),?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt,
					IconDatabaseModel value) {
				stmt.bindLong(1, value.getId());
				// Both names are declared non-null on the model, yet each is still checked so that
				// a null is written as SQL NULL rather than passed to bindString.
				if (value.getPackageName() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getPackageName());
				}
				if (value.getDrawableName() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getDrawableName());
				}
			}
		};
		this.insertOrReplaceAdapter = new EntityInsertionAdapter<IconDatabaseModel>(
				database) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `icons`(`id`,`packageName`,`drawable`) VALUES (nullif(?, 0),?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt,
					IconDatabaseModel value) {
				stmt.bindLong(1, value.getId());
				if (value.getPackageName() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getPackageName());
				}
				if (value.getDrawableName() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getDrawableName());
				}
			}
		};
		this.deletionAdapter = new EntityDeletionOrUpdateAdapter<IconDatabaseModel>(
				database) {
			@Override
			public String createQuery() {
				return "DELETE FROM `icons` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt,
					IconDatabaseModel value) {
				// Only the id is bound, so deletion matches by id alone; an id with no row deletes
				// nothing and raises no error.
				stmt.bindLong(1, value.getId());
			}
		};
		this.updateAdapter = new EntityDeletionOrUpdateAdapter<IconDatabaseModel>(
				database) {
			@Override
			public String createQuery() {
				return "UPDATE OR ABORT `icons` SET `id` = ?,`packageName` = ?,`drawable` = ? WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt,
					IconDatabaseModel value) {
				stmt.bindLong(1, value.getId());
				if (value.getPackageName() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getPackageName());
				}
				if (value.getDrawableName() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getDrawableName());
				}
				// The id is bound both as the new value (parameter 1) and in the WHERE clause
				// (parameter 4), so update rewrites packageName and drawable of the row with that
				// id and never moves a row to another id.
				stmt.bindLong(4, value.getId());
			}
		};
		this.deleteAllStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// Removes every row; the statement is compiled once and then borrowed per call
				// through acquire and release.
				return "DELETE FROM icons";
			}
		};
	}

	@Override
	public long insert(final IconDatabaseModel icon) {
		// The try/finally ensures endTransaction() runs even when the write throws;
		// setTransactionSuccessful() is reached only after the write succeeds.
		this.database.beginTransaction();
		try {
			final long rowId = this.insertionAdapter.insertAndReturnId(icon);
			this.database.setTransactionSuccessful();
			return rowId;
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public void delete(final IconDatabaseModel icon) {
		// Same transaction pattern as insert; an id with no matching row leaves the table
		// unchanged and still commits.
		this.database.beginTransaction();
		try {
			this.deletionAdapter.handle(icon);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public void update(final IconDatabaseModel icon) {
		this.database.beginTransaction();
		try {
			this.updateAdapter.handle(icon);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public IconDatabaseModel findByPackageName(final String packageName) {
		// Taken from Room's query pool with one argument slot; it has to be released once the
		// cursor is finished, which the finally block does after closing the cursor.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
				"SELECT * FROM icons WHERE packageName=?", 1);
		// Binding NULL yields packageName=NULL, which is never true in SQL, so a null argument
		// always returns null.
		if (packageName == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, packageName);
		}
		final Cursor _cursor = this.database.query(_statement);
		try {
			// Columns are looked up by name, so a missing or renamed column throws
			// IllegalArgumentException here instead of returning wrong data.
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfPackageName = _cursor
					.getColumnIndexOrThrow("packageName");
			final int _cursorIndexOfDrawableName = _cursor
					.getColumnIndexOrThrow("drawable");
			final IconDatabaseModel _result;
			// Only the first row is read; with no ORDER BY, which row comes first among duplicates
			// of a package name is not fixed, and an empty result gives null.
			if (_cursor.moveToFirst()) {
				final long _tmpId;
				_tmpId = _cursor.getLong(_cursorIndexOfId);
				final String _tmpPackageName;
				_tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
				final String _tmpDrawableName;
				_tmpDrawableName = _cursor.getString(_cursorIndexOfDrawableName);
				_result = new IconDatabaseModel(
						_tmpId, _tmpPackageName, _tmpDrawableName);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public void deleteAll() {
		// The shared statement is taken before the try and handed back in finally, after endTransaction().
		final SupportSQLiteStatement _stmt = this.deleteAllStatement
				.acquire();
		this.database.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.deleteAllStatement.release(_stmt);
		}
	}

	@Override
	public void insertAll(IconDatabaseModel ... model) {
		this.database.beginTransaction();
		try {
			// Every model is written inside one transaction, so a failure on any of them rolls
			// back the ones already written by this call.
			this.insertOrReplaceAdapter.insert((IconDatabaseModel[])model);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}
}
