/*
 * Room's concrete ShortcutDatabase builds the SQLite open helper for schema version 8, registers
 * the four tables with the invalidation tracker, and creates each DAO lazily, at most once per
 * database instance. clearAllTables empties all four tables in one transaction.
 */
package com.sydanor.cardashdroid.shortcut;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;

import com.sydanor.cardashdroid.avatar.contactaction.ContactActionDao;
import com.sydanor.cardashdroid.avatar.contactaction.ContactActionDaoImpl;
import com.sydanor.cardashdroid.icons.IconDao;
import com.sydanor.cardashdroid.icons.IconDaoImpl;
import com.sydanor.cardashdroid.screen.ScreenDao;
import com.sydanor.cardashdroid.screen.ScreenDaoImpl;

import java.util.List;

public class ShortcutDatabase_Impl extends ShortcutDatabase {
  /**
   * volatile lets the unlocked first check in each getter see a DAO published by another thread.
   */
  private volatile ShortcutDao _shortcutDao;

  private volatile ContactActionDao _contactActionDao;

  private volatile IconDao _iconDao;

  private volatile ScreenDao _screenDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Version 8 must agree with the 7 to 8 migration registered in ShortcutDatabase. The two hash
    // strings are the schema identity RoomOpenHelper checks against the one stored in the file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new ShortcutDatabaseOpenHelperDelegate(this, 8),
        "00b37c2e298973df61fecf155f22c3a2", "c9c667cb99b5f63dbcd7329275a1fe85");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory from the builder configuration decides which SQLite open helper implementation
    // is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Removes every row of the four tables in one transaction, then reclaims the space.
   */
  @Override
  public void clearAllTables() {
    // Throws IllegalStateException on the main thread unless main-thread queries were allowed,
    // since the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `shortcuts`");
      _db.execSQL("DELETE FROM `contact_action`");
      _db.execSQL("DELETE FROM `icons`");
      _db.execSQL("DELETE FROM `screens`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the write-ahead log, then runs VACUUM only outside a transaction, since SQLite
      // refuses VACUUM inside one. If the caller still holds an outer transaction, the space is
      // not reclaimed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The open-helper delegate reaches the protected state of RoomDatabase through these.
   */
  void setDatabase(SupportSQLiteDatabase db) {
    mDatabase = db;
  }

  void initInvalidationTracker(SupportSQLiteDatabase db) {
    internalInitInvalidationTracker(db);
  }

  List<RoomDatabase.Callback> getCallbacks() {
    return mCallbacks;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Table names must match those in clearAllTables and the DAO queries; observable queries are
    // refreshed only on changes to the tables listed here.
    return new InvalidationTracker(this, "shortcuts","contact_action","icons","screens");
  }

  /**
   * Double-checked locking: a fast path without the lock, then a second null check under the lock,
   * so only one ShortcutDao_Impl is created per database.
   */
  @Override
  public ShortcutDao getShortcutDao() {
    if (_shortcutDao != null) {
      return _shortcutDao;
    } else {
      synchronized(this) {
        if(_shortcutDao == null) {
          _shortcutDao = new ShortcutDao_Impl(this);
        }
        return _shortcutDao;
      }
    }
  }

  /**
   * Uses the same double-checked pattern as getShortcutDao.
   */
  @Override
  public ContactActionDao getContactActionDao() {
    if (_contactActionDao != null) {
      return _contactActionDao;
    } else {
      synchronized(this) {
        if(_contactActionDao == null) {
          _contactActionDao = new ContactActionDaoImpl(this);
        }
        return _contactActionDao;
      }
    }
  }

  @Override
  public IconDao getIconDao() {
    if (_iconDao != null) {
      return _iconDao;
    } else {
      synchronized(this) {
        if(_iconDao == null) {
          _iconDao = new IconDaoImpl(this);
        }
        return _iconDao;
      }
    }
  }

  @Override
  public ScreenDao getScreenDao() {
    if (_screenDao != null) {
      return _screenDao;
    } else {
      synchronized(this) {
        if(_screenDao == null) {
          _screenDao = new ScreenDaoImpl(this);
        }
        return _screenDao;
      }
    }
  }
}
