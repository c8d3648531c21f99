/*
 * Implements the RecentS data access contract on top of a RoomDatabase, using one prepared adapter
 * or shared statement per write operation, all built once in the constructor. Each write method
 * acquires its statement, runs it inside a database transaction and marks the transaction
 * successful only after the statement returns, so an exception leaves it to roll back in
 * endTransaction. The read builds a query with the row limit bound as an argument and wraps it in
 * a ComputableLiveData. That object registers an invalidation observer on the RecentS table and
 * recomputes the list whenever the table changes.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.Dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.model.RecentS;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class dao_Impl implements dao {
  /**
   * Shared by every adapter and statement below; it supplies transactions, queries, the query
   * executor and the invalidation tracker.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRecentS;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRecentS;

  /**
   * A SharedSQLiteStatement compiles its SQL once and hands the same statement out again, so each
   * acquire must be paired with a release in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecentSearchesByName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentS = new EntityInsertionAdapter<RecentS>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so that SQLite's AUTOINCREMENT picks the key: a new
        // RecentS with id 0 gets the next rowid, while a nonzero id is stored as given, and OR
        // ABORT makes a clashing id fail the statement.
        return "INSERT OR ABORT INTO `RecentS`(`id`,`created_date`,`fromstop_name`,`fromstop_code`,`tostop_name`,`tostop_code`,`date_`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentS value) {
        // Parameter indexes follow the column list in the INSERT, so a reordered column list needs
        // these indexes reordered too.
        stmt.bindLong(1, value.getId());
        // Each nullable string is bound with bindNull when it is null instead of being passed to
        // bindString.
        if (value.getCreateddate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreateddate());
        }
        if (value.fromstopname == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.fromstopname);
        }
        if (value.fromstopcode == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fromstopcode);
        }
        if (value.tostopname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.tostopname);
        }
        if (value.tostopcode == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.tostopcode);
        }
        if (value.date == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.date);
        }
      }
    };
    this.__updateAdapterOfRecentS = new EntityDeletionOrUpdateAdapter<RecentS>(__db) {
      @Override
      public String createQuery() {
        // The SET clause also writes id, and the WHERE clause matches on the same id, so the key
        // never changes, and an entity whose id has no row updates nothing without raising an
        // error.
        return "UPDATE OR ABORT `RecentS` SET `id` = ?,`created_date` = ?,`fromstop_name` = ?,`fromstop_code` = ?,`tostop_name` = ?,`tostop_code` = ?,`date_` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentS value) {
        stmt.bindLong(1, value.getId());
        if (value.getCreateddate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreateddate());
        }
        if (value.fromstopname == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.fromstopname);
        }
        if (value.fromstopcode == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fromstopcode);
        }
        if (value.tostopname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.tostopname);
        }
        if (value.tostopcode == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.tostopcode);
        }
        if (value.date == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.date);
        }
        // The eighth parameter is the WHERE id, bound separately from the SET value at index 1.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteRecentSearchesByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from RecentS where fromstop_name = ? AND tostop_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RecentS";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction begins, and the finally block ends the
    // transaction before releasing the statement, so it is released whether or not the delete
    // succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteRecentSearchesByName(String fromstopname, String tostopname) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecentSearchesByName.acquire();
    // Arguments bind in the order of the placeholders: the from name first, then the to name.
    int _argIndex = 1;
    __db.beginTransaction();
    try {
      if (fromstopname == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fromstopname);
      }
      _argIndex = 2;
      if (tostopname == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, tostopname);
      }
      // executeUpdateDelete reports the number of rows the delete touched, and that count becomes
      // the method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecentSearchesByName.release(_stmt);
    }
  }

  @Override
  public LiveData<List<RecentS>> fetchAllTasks(int i) {
    // created_date is a TEXT column, so the descending order is string order, and a negative limit
    // makes SQLite return every row; with i = 5 at most the five greatest created_date values come
    // back.
    final String _sql = "SELECT * FROM RecentS ORDER BY created_date desc limit ?";
    // Takes a pooled query object sized for one argument; it goes back to the pool only in
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, i);
    // compute runs on the database's query executor rather than the caller's thread, and its
    // result is published through the LiveData returned by getLiveData.
    return new ComputableLiveData<List<RecentS>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<RecentS> compute() {
        // The observer is created and registered only on the first compute; keeping it in a field
        // keeps it reachable, which the weak registration needs in order to stay in effect.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("RecentS") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // A change to RecentS invalidates this LiveData, which makes it run compute again
              // and publish a fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same bound statement is run on every recompute, so the limit stays fixed for the
        // life of this LiveData.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name, so the column order from SELECT * does not matter, and
          // a missing column throws.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCreateddate = _cursor.getColumnIndexOrThrow("created_date");
          final int _cursorIndexOfFromstopname = _cursor.getColumnIndexOrThrow("fromstop_name");
          final int _cursorIndexOfFromstopcode = _cursor.getColumnIndexOrThrow("fromstop_code");
          final int _cursorIndexOfTostopname = _cursor.getColumnIndexOrThrow("tostop_name");
          final int _cursorIndexOfTostopcode = _cursor.getColumnIndexOrThrow("tostop_code");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date_");
          final List<RecentS> _result = new ArrayList<RecentS>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentS _item;
            _item = new RecentS();
            final int _tmpId;
            // NULL text columns come back as null strings, while id is read as an int.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCreateddate;
            _tmpCreateddate = _cursor.getString(_cursorIndexOfCreateddate);
            _item.setCreateddate(_tmpCreateddate);
            final String _tmpFromstopname;
            _tmpFromstopname = _cursor.getString(_cursorIndexOfFromstopname);
            _item.fromstopname = _tmpFromstopname;
            final String _tmpFromstopcode;
            _tmpFromstopcode = _cursor.getString(_cursorIndexOfFromstopcode);
            _item.fromstopcode = _tmpFromstopcode;
            final String _tmpTostopname;
            _tmpTostopname = _cursor.getString(_cursorIndexOfTostopname);
            _item.tostopname = _tmpTostopname;
            final String _tmpTostopcode;
            _tmpTostopcode = _cursor.getString(_cursorIndexOfTostopcode);
            _item.tostopcode = _tmpTostopcode;
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.date = _tmpDate;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this object is garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public Long insertTask(RecentS title) {
    __db.beginTransaction();
    try {
      // Returns the new row's rowid, which is also its id because the key column is INTEGER
      // PRIMARY KEY.
      long _result = __insertionAdapterOfRecentS.insertAndReturnId(title);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTask(RecentS title) {
    __db.beginTransaction();
    try {
      // The update count that handle produces is not passed back to the caller.
      __updateAdapterOfRecentS.handle(title);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
