/*
 * Implements the Room database for three tables: AuditEntry, LockCounter and Encounter. The DAO
 * getters create one instance each on first use and reuse it afterwards. createOpenHelper
 * describes the table SQL, schema validation and lifecycle hooks that Room's open helper runs when
 * the file is created, opened or migrated. On open, the helper records the database handle and
 * starts invalidation tracking over the three tables that createInvalidationTracker names.
 * clearAllTables empties every table inside one transaction.
 */
package com.evvelix.mlbluetoothsdk.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evvelix.mlbluetoothsdk.database.dao.AuditEntryDao;
import com.evvelix.mlbluetoothsdk.database.dao.AuditEntryDao_Impl;
import com.evvelix.mlbluetoothsdk.database.dao.EncounterDao;
import com.evvelix.mlbluetoothsdk.database.dao.EncounterDao_Impl;
import com.evvelix.mlbluetoothsdk.database.dao.LockCounterDao;
import com.evvelix.mlbluetoothsdk.database.dao.LockCounterDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DatabaseML_Impl extends DatabaseML {
    /**
     * Must be volatile for the double-checked locking in the getters: a thread that sees a
     * non-null value must also see the fully built DAO.
     */
    private volatile AuditEntryDao auditEntryDaoInstance;
    private volatile LockCounterDao lockCounterDaoInstance;
    private volatile EncounterDao encounterDaoInstance;

    @Override // com.evvelix.mlbluetoothsdk.database.DatabaseML
    public AuditEntryDao auditEntryDao() {
        AuditEntryDao auditEntryDao;
        // Lock-free fast path once the DAO exists.
        if (this.auditEntryDaoInstance != null) {
            return this.auditEntryDaoInstance;
        }
        // Checks again under the lock, so two threads racing past the first check still create
        // only one AuditEntryDao_Impl.
        synchronized (this) {
            if (this.auditEntryDaoInstance == null) {
                this.auditEntryDaoInstance = new AuditEntryDao_Impl(this);
            }
            auditEntryDao = this.auditEntryDaoInstance;
        }
        return auditEntryDao;
    }

    @Override // androidx.room.t_2
    public void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were allowed when
        // the database was built.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so either every table is emptied or, if one
            // statement throws, none is.
            super.beginTransaction();
            db.execSQL("DELETE FROM `AuditEntry`");
            db.execSQL("DELETE FROM `LockCounter`");
            db.execSQL("DELETE FROM `Encounter`");
            super.setTransactionSuccessful();
        } finally {
            // Ending the transaction in finally rolls it back when setTransactionSuccessful was
            // never reached.
            super.endTransaction();
            // Forces a full write-ahead-log checkpoint so the deletions reach the main database
            // file before the vacuum.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in
            // an outer transaction that is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.t_2
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views. Only the three listed tables are
        // watched for changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "AuditEntry", "LockCounter", "Encounter");
    }

    @Override // androidx.room.t_2
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 5 passed to the delegate is the schema version that Room compares against the stored
        // file to decide whether migration is needed.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override // androidx.room.u_2.a_2
            public void createAllTables(SupportSQLiteDatabase db) {
                // The composite primary key means one row per (deviceId, deviceLogCounter,
                // firmwareCounter) triple. For example, two entries for device "A" with counters 7
                // and 2 collide, while counters 7 and 3 do not.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AuditEntry` (`deviceId` TEXT NOT NULL, `deviceLogCounter` INTEGER NOT NULL, `firmwareCounter` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `eventData` BLOB, `region` TEXT, PRIMARY KEY(`deviceId`, `deviceLogCounter`, `firmwareCounter`))");
                // deviceId is nullable and not unique here, so the schema itself allows several
                // counter rows for one device.
                db.execSQL("CREATE TABLE IF NOT EXISTS `LockCounter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT, `auditTrailCounter` INTEGER NOT NULL, `lastCheckedDate` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Encounter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `batteryLevel` INTEGER NOT NULL, `encounteredOn` TEXT, `region` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity hash that the open helper checks on later opens to
                // detect a changed schema. It must stay equal to the first hash passed to
                // RoomOpenHelper below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0fa97b5d254b26536239d00a9a61fb47')");
            }

            @Override // androidx.room.u_2.a_2
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `AuditEntry`");
                db.execSQL("DROP TABLE IF EXISTS `LockCounter`");
                db.execSQL("DROP TABLE IF EXISTS `Encounter`");
                // Callbacks learn about the destructive migration only after all three tables have
                // been dropped.
                if (DatabaseML_Impl.this.mCallbacks != null) {
                    int size = DatabaseML_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) DatabaseML_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.u_2.a_2
            public void onCreate(SupportSQLiteDatabase db) {
                if (DatabaseML_Impl.this.mCallbacks != null) {
                    int size = DatabaseML_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) DatabaseML_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.u_2.a_2
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored before tracking starts and before user callbacks run, so by
                // the time their onOpen fires the database is usable through this instance.
                DatabaseML_Impl.this.mDatabase = db;
                DatabaseML_Impl.this.internalInitInvalidationTracker(db);
                if (DatabaseML_Impl.this.mCallbacks != null) {
                    int size = DatabaseML_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) DatabaseML_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.u_2.a_2
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.u_2.a_2
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Room's FTS sync triggers are removed before any migration changes the tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Checks the tables in order AuditEntry, LockCounter, Encounter and stops at the first
            // mismatch. The failure message names the entity class and prints both the expected
            // and the found TableInfo.
            @Override // androidx.room.u_2.a_2
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap columnsAuditEntry = new HashMap(6);
                // The Column arguments are name, SQL type, not-null flag, primary-key position,
                // default value and created-from. Positions 1, 2 and 3 here must match the PRIMARY
                // KEY column order in the CREATE statement, and 0 means the column is not part of
                // the key.
                columnsAuditEntry.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, null, 1));
                columnsAuditEntry.put("deviceLogCounter", new TableInfo.Column("deviceLogCounter", "INTEGER", true, 2, null, 1));
                columnsAuditEntry.put("firmwareCounter", new TableInfo.Column("firmwareCounter", "INTEGER", true, 3, null, 1));
                columnsAuditEntry.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0, null, 1));
                columnsAuditEntry.put("eventData", new TableInfo.Column("eventData", "BLOB", false, 0, null, 1));
                columnsAuditEntry.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, 1));
                // Validation expects no foreign keys and no indices, so an existing table that has
                // either fails the check.
                HashSet foreignKeysAuditEntry = new HashSet(0);
                HashSet indicesAuditEntry = new HashSet(0);
                TableInfo infoAuditEntry = new TableInfo("AuditEntry", columnsAuditEntry, foreignKeysAuditEntry, indicesAuditEntry);
                TableInfo existingAuditEntry = TableInfo.read(db, "AuditEntry");
                if (infoAuditEntry.equals(existingAuditEntry)) {
                    HashMap columnsLockCounter = new HashMap(4);
                    // Marking id as not-null with key position 1 matches the INTEGER PRIMARY KEY
                    // AUTOINCREMENT column created above.
                    columnsLockCounter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                    columnsLockCounter.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
                    columnsLockCounter.put("auditTrailCounter", new TableInfo.Column("auditTrailCounter", "INTEGER", true, 0, null, 1));
                    columnsLockCounter.put("lastCheckedDate", new TableInfo.Column("lastCheckedDate", "INTEGER", true, 0, null, 1));
                    HashSet foreignKeysLockCounter = new HashSet(0);
                    HashSet indicesLockCounter = new HashSet(0);
                    TableInfo infoLockCounter = new TableInfo("LockCounter", columnsLockCounter, foreignKeysLockCounter, indicesLockCounter);
                    TableInfo existingLockCounter = TableInfo.read(db, "LockCounter");
                    if (infoLockCounter.equals(existingLockCounter)) {
                        HashMap columnsEncounter = new HashMap(7);
                        columnsEncounter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        columnsEncounter.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
                        columnsEncounter.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                        columnsEncounter.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                        columnsEncounter.put("batteryLevel", new TableInfo.Column("batteryLevel", "INTEGER", true, 0, null, 1));
                        columnsEncounter.put("encounteredOn", new TableInfo.Column("encounteredOn", "TEXT", false, 0, null, 1));
                        columnsEncounter.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, 1));
                        HashSet foreignKeysEncounter = new HashSet(0);
                        HashSet indicesEncounter = new HashSet(0);
                        TableInfo infoEncounter = new TableInfo("Encounter", columnsEncounter, foreignKeysEncounter, indicesEncounter);
                        TableInfo existingEncounter = TableInfo.read(db, "Encounter");
                        if (infoEncounter.equals(existingEncounter)) {
                            // Only reached when all three tables match their expected definitions.
                            return new RoomOpenHelper.ValidationResult(true, null);
                        }
                        return new RoomOpenHelper.ValidationResult(false, "Encounter(com.evvelix.mlbluetoothsdk.database.entities.Encounter).\n Expected:\n" + infoEncounter + "\n Found:\n" + existingEncounter);
                    }
                    return new RoomOpenHelper.ValidationResult(false, "LockCounter(com.evvelix.mlbluetoothsdk.database.entities.LockCounter).\n Expected:\n" + infoLockCounter + "\n Found:\n" + existingLockCounter);
                }
                return new RoomOpenHelper.ValidationResult(false, "AuditEntry(com.evvelix.mlbluetoothsdk.database.entities.AuditEntry).\n Expected:\n" + infoAuditEntry + "\n Found:\n" + existingAuditEntry);
            }
        }, "0fa97b5d254b26536239d00a9a61fb47", "cbdce840989025fae8328ff8b3aebc78");
        Context context = configuration.context;
        // Names the database file from Room's configuration and installs the open helper above as
        // the SQLite callback, so the hooks run when the file is opened.
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override // com.evvelix.mlbluetoothsdk.database.DatabaseML
    public EncounterDao encounterDao() {
        EncounterDao encounterDao;
        if (this.encounterDaoInstance != null) {
            return this.encounterDaoInstance;
        }
        synchronized (this) {
            if (this.encounterDaoInstance == null) {
                this.encounterDaoInstance = new EncounterDao_Impl(this);
            }
            encounterDao = this.encounterDaoInstance;
        }
        return encounterDao;
    }

    @Override // androidx.room.t_2
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No automatic migrations are declared, so version changes depend on migrations supplied
        // when the database is built.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.t_2
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.t_2
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converters its implementation reports needing, so
        // Room can check they were supplied.
        HashMap hashMap = new HashMap();
        hashMap.put(AuditEntryDao.class, AuditEntryDao_Impl.getRequiredConverters());
        hashMap.put(LockCounterDao.class, LockCounterDao_Impl.getRequiredConverters());
        hashMap.put(EncounterDao.class, EncounterDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override // com.evvelix.mlbluetoothsdk.database.DatabaseML
    public LockCounterDao lockCounterDao() {
        LockCounterDao lockCounterDao;
        if (this.lockCounterDaoInstance != null) {
            return this.lockCounterDaoInstance;
        }
        synchronized (this) {
            if (this.lockCounterDaoInstance == null) {
                this.lockCounterDaoInstance = new LockCounterDao_Impl(this);
            }
            lockCounterDao = this.lockCounterDaoInstance;
        }
        return lockCounterDao;
    }
}
