package com.evvelix.mlbluetoothsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evvelix.mlbluetoothsdk.database.AuditEntryData;
import com.evvelix.mlbluetoothsdk.database.DatabaseML;
import com.evvelix.mlbluetoothsdk.database.EncounterData;
import com.evvelix.mlbluetoothsdk.database.LockCounterData;
import com.evvelix.mlbluetoothsdk.database.entities.AuditEntry;
import com.evvelix.mlbluetoothsdk.database.entities.Encounter;
import com.evvelix.mlbluetoothsdk.database.entities.LockCounter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * The SDK's Room database "dataML.zad": opened at version 5, used through the SDK's data helpers,
 * and migrated from version 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseMLTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    @After
    public void dropInstance() {
        DatabaseML db = DatabaseML.bluetoothReady();
        if (db != null) {
            db.close();
        }
        DatabaseML.destroyInstance();
    }

    /** Starts an SDK query and waits for the result it posts back on the main thread. */
    private static <T> T await(Consumer<MLCommandCallback<T>> query) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        query.accept((value, error) -> result.set(value));
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no result from the SDK database", result.get());
        return result.get();
    }

    private static AuditEntry entry(String deviceId, int logCounter) {
        AuditEntry entry = new AuditEntry();
        entry.deviceId = deviceId;
        entry.deviceLogCounter = logCounter;
        entry.firmwareCounter = 1;
        entry.eventId = 7;
        entry.eventData = new byte[]{1, 2, 3, 4};
        entry.region = "NA";
        return entry;
    }

    @Test
    public void opensAtVersion5AndKeepsAuditEntries() throws Exception {
        DatabaseML db = DatabaseML.getDb(context);
        assertEquals(5, db.getOpenHelper().getWritableDatabase().getVersion());

        AuditEntryData.insertEntries(List.of(entry("ABC123", 1), entry("ABC123", 2), entry("XYZ789", 1)));
        // The insert runs in the background; the same key again replaces the row.
        List<AuditEntry> all = null;
        for (int i = 0; i < 50 && (all == null || all.size() < 3); i++) {
            all = await(AuditEntryData::getAllEntries);
        }
        assertEquals(3, all.size());
        List<AuditEntry> forDevice = await(callback -> AuditEntryData.getEntriesForDevice("ABC123", callback));
        assertEquals(2, forDevice.size());
        assertEquals(7, forDevice.get(0).eventId);
        assertEquals(List.of("ABC123", "XYZ789"), await(AuditEntryData::getDistinctDevices));
    }

    @Test
    public void migratesFromVersion1() throws Exception {
        // A version 1 file: audit entries without counters, the lock counters, no encounters.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("dataML.zad"), null);
        old.execSQL("CREATE TABLE AuditEntry (deviceId TEXT NOT NULL PRIMARY KEY, eventId INTEGER NOT NULL, eventData BLOB)");
        old.execSQL("CREATE TABLE LockCounter (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, deviceId TEXT, auditTrailCounter INTEGER NOT NULL, lastCheckedDate INTEGER NOT NULL)");
        old.execSQL("INSERT INTO AuditEntry VALUES ('ABC123', 3, x'00')");
        old.execSQL("INSERT INTO LockCounter (deviceId, auditTrailCounter, lastCheckedDate) VALUES ('ABC123', 42, 1000)");
        old.setVersion(1);
        old.close();

        DatabaseML db = DatabaseML.getDb(context);
        // Room opens, and so migrates, on first use.
        assertEquals(5, db.getOpenHelper().getWritableDatabase().getVersion());
        SQLiteDatabase check = SQLiteDatabase.openDatabase(context.getDatabasePath("dataML.zad").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor columns = check.rawQuery("PRAGMA table_info(Encounter)", null)) {
            boolean hasRegion = false;
            while (columns.moveToNext()) {
                hasRegion |= "region".equals(columns.getString(1));
            }
            assertTrue(hasRegion);
        }
        check.close();

        // Audit rows are dropped by the migrations, the lock counter is kept.
        assertTrue(await(AuditEntryData::getAllEntries).isEmpty());
        LockCounter counter = await(callback -> LockCounterData.getLockCounter("ABC123", callback));
        assertEquals(42, counter.auditTrailCounter);

        Encounter encounter = new Encounter();
        encounter.deviceId = "ABC123";
        encounter.batteryLevel = 80;
        encounter.region = "EU";
        EncounterData.saveEncounter(encounter);
        List<Encounter> encounters = null;
        for (int i = 0; i < 50 && (encounters == null || encounters.isEmpty()); i++) {
            encounters = await(EncounterData::getEncounters);
        }
        assertEquals("EU", encounters.get(0).region);
    }
}
