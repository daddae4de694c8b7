/*
 * Stores and reads Encounter rows in a table accessed through a RoomDatabase. Each row holds a
 * deviceId, a position, a battery level, an encounteredOn string and a region. Inserting one
 * entity, deleting one entity and deleting by device each run in their own transaction, which
 * commits only when the statement completes. The single read copies every row into a new list.
 * Rows are keyed by a numeric id: an id of 0 on insert leaves the choice to the database, and
 * deleting an entity matches on that id alone.
 */
package com.evvelix.mlbluetoothsdk.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.evvelix.mlbluetoothsdk.database.entities.Encounter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EncounterDao_Impl implements EncounterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Encounter> __insertionAdapterOfEncounter;

  private final EntityDeletionOrUpdateAdapter<Encounter> __deletionAdapterOfEncounter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteForId;

  public EncounterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEncounter = new EntityInsertionAdapter<Encounter>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes an insert that breaks a constraint throw, so the surrounding transaction
        // rolls back. nullif turns an id of 0 into NULL, which lets SQLite assign the next rowid
        // for an integer primary key; any other id is stored as given.
        return "INSERT OR ABORT INTO `Encounter` (`id`,`deviceId`,`longitude`,`latitude`,`batteryLevel`,`encounteredOn`,`region`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Encounter value) {
        // The id is bound even when it is 0, because nullif in the query performs the conversion.
        statement.bindLong(1, value.id);
        if (value.deviceId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.deviceId);
        }
        statement.bindDouble(3, value.longitude);
        statement.bindDouble(4, value.latitude);
        statement.bindLong(5, value.batteryLevel);
        if (value.encounteredOn == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.encounteredOn);
        }
        if (value.region == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.region);
        }
      }
    };
    this.__deletionAdapterOfEncounter = new EntityDeletionOrUpdateAdapter<Encounter>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the passed Encounter must carry the id stored in the table.
        // Its other fields are ignored.
        return "DELETE FROM `Encounter` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Encounter value) {
        statement.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteForId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every encounter whose deviceId equals the argument, not a single row by numeric
        // id.
        final String _query = "DELETE FROM Encounter WHERE Encounter.deviceId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertEncounter(final Encounter record) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // transaction back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEncounter.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Encounter record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so deleting an Encounter whose id has no row goes
      // unreported.
      __deletionAdapterOfEncounter.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteForId(final String deviceId) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block, so the shared statement
    // is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForId.acquire();
    int _argIndex = 1;
    // A null deviceId compares as unknown in SQL and deletes nothing.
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
      __preparedStmtOfDeleteForId.release(_stmt);
    }
  }

  @Override
  public List<Encounter> getAllEncounters() {
    // Columns are located by name below, so this read does not depend on the table's column order.
    final String _sql = "SELECT * FROM Encounter";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
      final int _cursorIndexOfEncounteredOn = CursorUtil.getColumnIndexOrThrow(_cursor, "encounteredOn");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      // An empty table gives an empty list, never null.
      final List<Encounter> _result = new ArrayList<Encounter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Encounter _item;
        _item = new Encounter();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpDeviceId;
        // Only the three string columns are checked for NULL. The numeric columns are read
        // directly.
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.deviceId = _tmpDeviceId;
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.longitude = _tmpLongitude;
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.latitude = _tmpLatitude;
        final int _tmpBatteryLevel;
        _tmpBatteryLevel = _cursor.getInt(_cursorIndexOfBatteryLevel);
        _item.batteryLevel = _tmpBatteryLevel;
        final String _tmpEncounteredOn;
        if (_cursor.isNull(_cursorIndexOfEncounteredOn)) {
          _tmpEncounteredOn = null;
        } else {
          _tmpEncounteredOn = _cursor.getString(_cursorIndexOfEncounteredOn);
        }
        _item.encounteredOn = _tmpEncounteredOn;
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
      // The cursor is closed and the query released on every path, including a mapping error.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, because every field is a plain string or number.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
