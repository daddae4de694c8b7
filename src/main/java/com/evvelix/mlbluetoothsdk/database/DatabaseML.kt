/*
 * Declares an abstract RoomDatabase exposing three DAOs, with a companion that builds one instance
 * on first use and caches it. getDb assembles a DatabaseConfiguration by hand: the migrations 1 to
 * 2, 2 to 4 and 4 to 5, the IO executor, and a journal mode chosen from the device's RAM class. It
 * then loads the DatabaseML_Impl class reflectively and initialises it with that configuration.
 * getInstance only reads the cache, and destroyInstance clears it so the next getDb builds a new
 * object.
 */
package com.evvelix.mlbluetoothsdk.database

import android.app.ActivityManager
import android.content.Context

import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase

import com.evvelix.mlbluetoothsdk.database.dao.AuditEntryDao
import com.evvelix.mlbluetoothsdk.database.dao.EncounterDao
import com.evvelix.mlbluetoothsdk.database.dao.LockCounterDao

import androidx.arch.core.executor.ArchTaskExecutor as ExecutorProvider

import java.lang.reflect.InvocationTargetException

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

import androidx.sqlite.db.SupportSQLiteDatabase

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory as OpenHelperFactory

abstract class DatabaseML : RoomDatabase() {

    abstract fun auditEntryDao(): AuditEntryDao

    abstract fun encounterDao(): EncounterDao

    abstract fun lockCounterDao(): LockCounterDao

    companion object {

        /**
         * Null until getDb finishes successfully, and again after destroyInstance.
         */
        private var instance: DatabaseML? = null

        private val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing audit rows are deleted before the NOT NULL columns are added, so no old
                // row survives with defaulted counters.
                database.execSQL("DELETE FROM AuditEntry")
                database.execSQL("ALTER TABLE AuditEntry ADD COLUMN firmwareCounter INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE AuditEntry ADD COLUMN deviceLogCounter INTEGER NOT NULL DEFAULT 0")
                database.execSQL("CREATE TABLE Encounter (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, deviceId TEXT, longitude REAL NOT NULL DEFAULT 0, latitude REAL NOT NULL DEFAULT 0, batteryLevel INTEGER NOT NULL DEFAULT 0,encounteredOn TEXT)")
            }
        }

        private val migration2To4 = object : Migration(2, 4) {

            override fun migrate(database: SupportSQLiteDatabase) {
                // Version 2 goes straight to 4 by dropping and recreating AuditEntry, so all audit
                // rows are lost in this step. The composite key rejects any duplicate deviceId,
                // deviceLogCounter and firmwareCounter triple.
                database.execSQL("DROP TABLE IF EXISTS AuditEntry")
                database.execSQL("CREATE TABLE IF NOT EXISTS `AuditEntry` (`deviceId` TEXT NOT NULL, `deviceLogCounter` INTEGER NOT NULL, `firmwareCounter` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `eventData` BLOB, PRIMARY KEY(`deviceId`, `deviceLogCounter`, `firmwareCounter`))")
            }
        }

        private val migration4To5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both new columns are nullable with no default, so existing rows get NULL in
                // region.
                database.execSQL("ALTER TABLE Encounter ADD COLUMN `region` TEXT;")
                database.execSQL("ALTER TABLE AuditEntry ADD COLUMN `region` TEXT;")
            }
        }

        @JvmStatic
        @JvmName("bluetoothReady")
        fun getInstance(): DatabaseML? {
            return instance
        }

        @JvmStatic
        fun destroyInstance() {
            // Only the cached reference is cleared; the next getDb call builds and initialises a
            // new object.
            instance = null
        }

        @JvmStatic
        fun getDb(context: Context): DatabaseML? {
            if (instance == null) {
                if ("dataML.zad".isBlank()) {
                    throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
                }
                val callbacks = ArrayList<RoomDatabase.Callback>()
                val typeConverters = ArrayList<Any>()
                val autoMigrationSpecs = ArrayList<AutoMigrationSpec>()
                val migrationContainer = RoomDatabase.MigrationContainer()
                val migrationNotRequiredFrom = LinkedHashSet<Int>()
                // A database at version 1 runs all three steps, 1 to 2, 2 to 4 and 4 to 5, while
                // one at version 3 finds no supplied migration starting there.
                val migrations = arrayOf(migration1To2, migration2To4, migration4To5)
                // Collects every start and end version, here 1, 2, 4 and 5, for the consistency
                // check below.
                val migrationVersions = HashSet<Int>()
                for (migration in migrations) {
                    migrationVersions.add(migration.startVersion)
                    migrationVersions.add(migration.endVersion)
                }
                migrationContainer.addMigrations(*migrations)
                val executor = ExecutorProvider.getIOThreadExecutor()
                // No version touched by a migration may also be listed as not requiring one
                for (version in migrationVersions) {
                    if (migrationNotRequiredFrom.contains(version)) {
                        throw IllegalArgumentException("Inconsistency detected. A Migration was supplied to addMigration(Migration... migrations) that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(int... startVersions). Start version: $version")
                    }
                }
                val factory = OpenHelperFactory()
                // A null manager, whether the service is missing or the cast fails, selects
                // TRUNCATE journaling below; write-ahead logging is used only on a device not
                // reporting low RAM.
                val manager = context.getSystemService("activity") as? ActivityManager
                val configuration = DatabaseConfiguration(
                    context,
                    "dataML.zad",
                    factory,
                    migrationContainer,
                    callbacks,
                    false,
                    if (manager != null && !manager.isLowRamDevice) RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING else RoomDatabase.JournalMode.TRUNCATE,
                    executor,
                    executor,
                    false,
                    true,
                    false,
                    migrationNotRequiredFrom,
                    null, null, null, null,
                    typeConverters,
                    autoMigrationSpecs
                )
                // The implementation class is looked up by name: <ClassName>_Impl in the same package
                val fullPackage = DatabaseML::class.java.getPackage()!!.name
                var canonicalName = DatabaseML::class.java.canonicalName!!
                if (fullPackage.length != 0) {
                    canonicalName = canonicalName.substring(fullPackage.length + 1)
                }
                // Example: stripping the package from the canonical name leaves DatabaseML, giving
                // DatabaseML_Impl. A nested name Outer.Inner would give Outer_Inner_Impl.
                val implName = canonicalName.replace('.', '_') + "_Impl"
                // Each of the three caught reflective failures is rethrown as a RuntimeException
                // carrying only a message, without the original exception as its cause.
                val created = try {
                    val implClass = Class.forName(
                        if (fullPackage.length == 0) implName else "$fullPackage.$implName",
                        true,
                        DatabaseML::class.java.classLoader
                    )
                    // Requires a no-argument constructor. NoSuchMethodException and
                    // InvocationTargetException are not caught and reach the caller.
                    implClass.getDeclaredConstructor().newInstance()
                } catch (e: ClassNotFoundException) {
                    throw RuntimeException("Cannot find implementation for " + DatabaseML::class.java.canonicalName + ". " + implName + " does not exist")
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Cannot access the constructor " + DatabaseML::class.java.canonicalName)
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to create an instance of " + DatabaseML::class.java.canonicalName)
                }
                val database = created as RoomDatabase
                // The instance is cached only after init returns; if init throws, instance stays
                // null and a later getDb call rebuilds from scratch.
                database.init(configuration)
                instance = database as DatabaseML
            }
            return instance
        }
    }
}
