/*
 * Supplies the concrete RecentS database: it builds the open helper that creates the schema,
 * checks an existing schema against the expected table layout, and sets up change tracking on
 * open. A RoomOpenHelper delegate creates, drops and validates the RecentS table, and the
 * configured factory wraps it in a SupportSQLiteOpenHelper. The invalidation tracker watches
 * RecentS, which lets the DAO's LiveData reads refresh. daoAccess lazily creates one dao_Impl per
 * database instance, and clearAllTables empties the table and then compacts the file.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.Dao.dao;
import com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.Dao.dao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class NoteDatabase_Impl extends NoteDatabase {
  /**
   * volatile makes a dao published by one thread visible to others on the unsynchronized fast path
   * in daoAccess.
   */
  private volatile dao _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The identity string written into room_master_table at creation is also handed to the helper
    // here, so that on open the helper can compare the stored value with it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns, types, NOT NULL flag and key defined here must agree with the expected
        // TableInfo in validateMigration, or opening a database fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentS` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_date` TEXT, `fromstop_name` TEXT, `fromstop_code` TEXT, `tostop_name` TEXT, `tostop_code` TEXT, `date_` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps the master table at a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8f0d788f631d6a254966493f89fd77e6\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only RecentS is dropped; the master table stays in place.
        _db.execSQL("DROP TABLE IF EXISTS `RecentS`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised on this same connection,
        // and before the user callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, not-null flag and primary key position, so id is NOT
        // NULL and the first key column, while every other column is nullable and not part of the
        // key.
        final HashMap<String, TableInfo.Column> _columnsRecentS = new HashMap<String, TableInfo.Column>(7);
        _columnsRecentS.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRecentS.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0));
        _columnsRecentS.put("fromstop_name", new TableInfo.Column("fromstop_name", "TEXT", false, 0));
        _columnsRecentS.put("fromstop_code", new TableInfo.Column("fromstop_code", "TEXT", false, 0));
        _columnsRecentS.put("tostop_name", new TableInfo.Column("tostop_name", "TEXT", false, 0));
        _columnsRecentS.put("tostop_code", new TableInfo.Column("tostop_code", "TEXT", false, 0));
        _columnsRecentS.put("date_", new TableInfo.Column("date_", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentS = new TableInfo("RecentS", _columnsRecentS, _foreignKeysRecentS, _indicesRecentS);
        // Reads the table's actual layout from the database, so any difference in columns, foreign
        // keys or indices makes the comparison fail.
        final TableInfo _existingRecentS = TableInfo.read(_db, "RecentS");
        if (! _infoRecentS.equals(_existingRecentS)) {
          // A schema mismatch stops the database from opening; the message lists the expected and
          // the found layout.
          throw new IllegalStateException("Migration didn't properly handle RecentS(com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.model.RecentS).\n"
                  + " Expected:\n" + _infoRecentS + "\n"
                  + " Found:\n" + _existingRecentS);
        }
      }
    }, "8f0d788f631d6a254966493f89fd77e6", "55def123b1ba5fed197ad229bb085058");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the helper implementation is chosen by whoever
    // built the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only RecentS is tracked, which is the table the DAO's observer listens to.
    return new InvalidationTracker(this, "RecentS");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RecentS`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, and VACUUM runs only when no outer
      // transaction is still open, because SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public dao daoAccess() {
    // Fast path without locking; the second null check inside the lock stops two threads that race
    // here from each creating a dao_Impl.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new dao_Impl(this);
        }
        return _dao;
      }
    }
  }
}
