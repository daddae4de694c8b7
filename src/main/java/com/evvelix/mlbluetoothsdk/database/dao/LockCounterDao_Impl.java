/*
 * Keeps LockCounter rows in a table accessed through a RoomDatabase, each pairing a deviceId with
 * an audit-trail counter and a last-checked time. Rows are written whole, by insert or by update
 * on their numeric id, or partly, by setting the counter and time for a deviceId. Lookup and
 * clearing match deviceId with LIKE, but the partial update matches it with =. The two can
 * therefore select different rows when an id contains % or _ or differs only in letter case. Every
 * write runs in its own transaction, which commits only if the statement completes.
 */
package com.evvelix.mlbluetoothsdk.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.evvelix.mlbluetoothsdk.database.entities.LockCounter;

import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LockCounterDao_Impl implements LockCounterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LockCounter> __insertionAdapterOfLockCounter;

  private final EntityDeletionOrUpdateAdapter<LockCounter> __updateAdapterOfLockCounter;

  private final SharedSQLiteStatement __preparedStmtOfClearCounterForId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLockCounterForDeviceId;

  public LockCounterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLockCounter = new EntityInsertionAdapter<LockCounter>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row that conflicts on a unique or primary key. nullif turns an
        // id of 0 into NULL, so SQLite assigns the key for an integer primary key column.
        return "INSERT OR REPLACE INTO `LockCounter` (`id`,`deviceId`,`auditTrailCounter`,`lastCheckedDate`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LockCounter value) {
        statement.bindLong(1, value.id);
        if (value.deviceId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.deviceId);
        }
        statement.bindLong(3, value.auditTrailCounter);
        statement.bindLong(4, value.lastCheckedDate);
      }
    };
    this.__updateAdapterOfLockCounter = new EntityDeletionOrUpdateAdapter<LockCounter>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten from the object, and the row is chosen by its id. Because the
        // same id is bound both as the new value and in the WHERE clause, the id itself never
        // changes. OR ABORT makes a constraint violation throw and roll back.
        return "UPDATE OR ABORT `LockCounter` SET `id` = ?,`deviceId` = ?,`auditTrailCounter` = ?,`lastCheckedDate` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LockCounter value) {
        statement.bindLong(1, value.id);
        if (value.deviceId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.deviceId);
        }
        statement.bindLong(3, value.auditTrailCounter);
        statement.bindLong(4, value.lastCheckedDate);
        statement.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfClearCounterForId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE treats the argument as a pattern: % and _ are wildcards, and ASCII letters match
        // regardless of case. One call can therefore clear several rows; for example, 'ab_1' also
        // removes 'abx1'.
        final String _query = "DELETE FROM LockCounter WHERE deviceId LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLockCounterForDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses exact =, so it changes every row with that deviceId and none when the deviceId is
        // null or absent. It never inserts a missing row.
        final String _query = "UPDATE LockCounter SET auditTrailCounter=?, lastCheckedDate = ? WHERE deviceId = ? ";
        return _query;
      }
    };
  }

  @Override
  public void insertLockCounter(final LockCounter counter) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLockCounter.insert(counter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLockCounter(final LockCounter counter) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches on id only, and the changed-row count is dropped, so updating a counter that has
      // no row goes unnoticed.
      __updateAdapterOfLockCounter.handle(counter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearCounterForId(final String deviceId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the finally block,
    // so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCounterForId.acquire();
    int _argIndex = 1;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCounterForId.release(_stmt);
    }
  }

  @Override
  public void updateLockCounterForDeviceId(final String deviceId, final int auditTrailCounter,
      final long lastCheckedDateTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLockCounterForDeviceId.acquire();
    int _argIndex = 1;
    // Parameters are bound in the order their placeholders appear: the counter, then the time,
    // then deviceId in the WHERE clause.
    _stmt.bindLong(_argIndex, auditTrailCounter);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, lastCheckedDateTime);
    _argIndex = 3;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLockCounterForDeviceId.release(_stmt);
    }
  }

  @Override
  public LockCounter getCounterForDevice(final String deviceId) {
    // Uses the same LIKE matching as clearCounterForId, so it can match a row whose deviceId
    // differs only in case or through wildcard characters.
    final String _sql = "SELECT * FROM LockCounter WHERE deviceId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfAuditTrailCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "auditTrailCounter");
      final int _cursorIndexOfLastCheckedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCheckedDate");
      final LockCounter _result;
      // Only the first matching row is mapped. With several matches and no ORDER BY, which row
      // comes first is not fixed, and with no match the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new LockCounter();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _result.deviceId = _tmpDeviceId;
        final int _tmpAuditTrailCounter;
        _tmpAuditTrailCounter = _cursor.getInt(_cursorIndexOfAuditTrailCounter);
        _result.auditTrailCounter = _tmpAuditTrailCounter;
        final long _tmpLastCheckedDate;
        // Read as a long, matching the long bound on write, so the full stored value comes back.
        _tmpLastCheckedDate = _cursor.getLong(_cursorIndexOfLastCheckedDate);
        _result.lastCheckedDate = _tmpLastCheckedDate;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because all four fields are plain numbers or a string that need no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
