/*
 * Reads and writes audit log rows in the AuditEntry table through a RoomDatabase. On the way in it
 * binds AuditEntry fields as SQL parameters, and on the way out it copies cursor rows back into
 * new AuditEntry objects. Writes use two adapters and one shared prepared statement, all built
 * once in the constructor. Each write runs in its own transaction, which commits only if the
 * statement finishes without throwing. Reads copy every row into a fresh list, and they close the
 * cursor and release the pooled query before returning, even on error.
 */
package com.evvelix.mlbluetoothsdk.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.evvelix.mlbluetoothsdk.database.entities.AuditEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AuditEntryDao_Impl implements AuditEntryDao {
  /**
   * Database that every adapter, shared statement and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AuditEntry> __insertionAdapterOfAuditEntry;

  private final EntityDeletionOrUpdateAdapter<AuditEntry> __deletionAdapterOfAuditEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEntriesForDevice;

  public AuditEntryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAuditEntry = new EntityInsertionAdapter<AuditEntry>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert that conflicts with an existing row on a unique or primary
        // key replaces that row instead of aborting.
        return "INSERT OR REPLACE INTO `AuditEntry` (`deviceId`,`deviceLogCounter`,`firmwareCounter`,`eventId`,`eventData`,`region`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AuditEntry value) {
        // Object fields may be null and are bound as SQL NULL, while the numeric fields at
        // parameters 2 to 4 are always bound as integers.
        if (value.deviceId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.deviceId);
        }
        statement.bindLong(2, value.deviceLogCounter);
        statement.bindLong(3, value.firmwareCounter);
        // eventId is widened to a long when bound, so a negative byte such as -56 is stored as
        // -56, not as 200.
        statement.bindLong(4, value.eventId);
        if (value.eventData == null) {
          statement.bindNull(5);
        } else {
          statement.bindBlob(5, value.eventData);
        }
        if (value.region == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.region);
        }
      }
    };
    this.__deletionAdapterOfAuditEntry = new EntityDeletionOrUpdateAdapter<AuditEntry>(__db) {
      @Override
      public String createQuery() {
        // Only the three identifying columns are matched, so eventId, eventData and region of the
        // passed entry play no part in which row is removed.
        return "DELETE FROM `AuditEntry` WHERE `deviceId` = ? AND `deviceLogCounter` = ? AND `firmwareCounter` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AuditEntry value) {
        // A null deviceId makes the equality in the WHERE clause unknown in SQL, so no row is
        // deleted.
        if (value.deviceId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.deviceId);
        }
        statement.bindLong(2, value.deviceLogCounter);
        statement.bindLong(3, value.firmwareCounter);
      }
    };
    // Compiled once and reused through acquire and release, with the parameter rebound on every
    // call.
    this.__preparedStmtOfDeleteEntriesForDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AuditEntry WHERE AuditEntry.deviceId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<AuditEntry> entryList) {
    // Fails fast if called from inside a suspending transaction, before a blocking one is opened.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction, so if any row throws, endTransaction rolls back
    // every row already inserted. An empty list executes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAuditEntry.insert(entryList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AuditEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE once for this entry. Its row count is dropped, so a missing row
      // deletes nothing and is not reported.
      __deletionAdapterOfAuditEntry.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntriesForDevice(final String deviceId) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and handed back in the finally block, so it is
    // released even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntriesForDevice.acquire();
    int _argIndex = 1;
    // Binding NULL makes deviceId = NULL, which is never true in SQL, so a null argument deletes
    // nothing.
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
      __preparedStmtOfDeleteEntriesForDevice.release(_stmt);
    }
  }

  @Override
  public List<AuditEntry> getAllEntries() {
    // SELECT * leaves column order to the table, so positions are looked up by name below, and
    // each lookup throws if its column is absent.
    final String _sql = "SELECT * FROM AuditEntry";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceLogCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceLogCounter");
      final int _cursorIndexOfFirmwareCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareCounter");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      // The list is sized from the row count. An empty table yields an empty list, never null.
      final List<AuditEntry> _result = new ArrayList<AuditEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AuditEntry _item;
        _item = new AuditEntry();
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.deviceId = _tmpDeviceId;
        final int _tmpDeviceLogCounter;
        _tmpDeviceLogCounter = _cursor.getInt(_cursorIndexOfDeviceLogCounter);
        _item.deviceLogCounter = _tmpDeviceLogCounter;
        final int _tmpFirmwareCounter;
        _tmpFirmwareCounter = _cursor.getInt(_cursorIndexOfFirmwareCounter);
        _item.firmwareCounter = _tmpFirmwareCounter;
        final byte _tmpEventId;
        // The column is read as a short and narrowed to a byte, which keeps only the low eight
        // bits. A stored -56 comes back as -56, but a stored 300 would come back as 44.
        _tmpEventId = (byte) (_cursor.getShort(_cursorIndexOfEventId));
        _item.eventId = _tmpEventId;
        final byte[] _tmpEventData;
        // Nullable columns are tested first, so SQL NULL maps to a Java null.
        if (_cursor.isNull(_cursorIndexOfEventData)) {
          _tmpEventData = null;
        } else {
          _tmpEventData = _cursor.getBlob(_cursorIndexOfEventData);
        }
        _item.eventData = _tmpEventData;
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        _item.region = _tmpRegion;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws. The query must
      // not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getDeviceIdList() {
    // DISTINCT gives each device one element. All rows whose deviceId is NULL collapse into a
    // single null element.
    final String _sql = "SELECT DISTINCT deviceId FROM AuditEntry";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // The query has exactly one column, so index 0 is read directly instead of being looked up
        // by name.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AuditEntry> getEntriesForDevice(final String deviceId) {
    final String _sql = "SELECT * FROM AuditEntry WHERE AuditEntry.deviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument matches no row, because equality with NULL is never true, so the result is
    // an empty list.
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceLogCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceLogCounter");
      final int _cursorIndexOfFirmwareCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareCounter");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final List<AuditEntry> _result = new ArrayList<AuditEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AuditEntry _item;
        _item = new AuditEntry();
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.deviceId = _tmpDeviceId;
        final int _tmpDeviceLogCounter;
        _tmpDeviceLogCounter = _cursor.getInt(_cursorIndexOfDeviceLogCounter);
        _item.deviceLogCounter = _tmpDeviceLogCounter;
        final int _tmpFirmwareCounter;
        _tmpFirmwareCounter = _cursor.getInt(_cursorIndexOfFirmwareCounter);
        _item.firmwareCounter = _tmpFirmwareCounter;
        final byte _tmpEventId;
        // Same short-to-byte narrowing as in getAllEntries, so values outside -128..127 lose their
        // high bits.
        _tmpEventId = (byte) (_cursor.getShort(_cursorIndexOfEventId));
        _item.eventId = _tmpEventId;
        final byte[] _tmpEventData;
        if (_cursor.isNull(_cursorIndexOfEventData)) {
          _tmpEventData = null;
        } else {
          _tmpEventData = _cursor.getBlob(_cursorIndexOfEventData);
        }
        _item.eventData = _tmpEventData;
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        _item.region = _tmpRegion;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every field is a string, a number or a byte array that the cursor and statement
   * handle directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
