/*
 * Dagger module that builds the app's SQLCipher-encrypted Room database and hands out its DAOs.
 * The constructor reflectively creates a DatabaseSettings instance and the seven Migration
 * objects. The singleton provider loads SQLCipher and then picks a path. If the database file
 * exists and a settings flag is false, it opens the database with the password from
 * DialogHostKt$DialogHost$1$2 and rekeys it to the settings key. Otherwise it opens the database
 * with the settings key. Both paths go through openDatabase, which attaches the migration chain.
 * Reflection errors are unwrapped to their cause, and every throwable escapes unchecked through
 * sneakyThrow.
 */
package com.evvelix.enterprise.core;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.evvelix.enterprise.vaultenterprise.dao.AuthorizationDao;
import com.evvelix.enterprise.core.database.MLDatabase;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

import com.evvelix.enterprise.vaultenterprise.dao.CustomerSpaceDAO;
import o.DialogHostKt$DialogHost$1$2;
import com.evvelix.enterprise.vaultenterprise.dao.DeviceGroupDAO;
import com.evvelix.enterprise.vaultenterprise.dao.DeviceShareInfosDAO;
import com.evvelix.enterprise.vaultenterprise.dao.FellowshipCustomerDAO;
import com.evvelix.enterprise.vaultenterprise.dao.GroupDAO;
import com.evvelix.enterprise.vaultenterprise.dao.GroupUserDAO;
import com.evvelix.enterprise.vaultenterprise.dao.LockDAO;
import com.evvelix.enterprise.vaultenterprise.dao.LogDAO;
import com.evvelix.enterprise.vaultenterprise.dao.PendingAckDAO;
import com.evvelix.enterprise.vaultenterprise.dao.RoleScheduleDAO;
import com.evvelix.enterprise.vaultenterprise.dao.UsersDao;
import dagger.Module;
import dagger.Provides;
import javax.inject.Singleton;
import kotlin.jvm.internal.Intrinsics;

@Module
public final class CoreModule {
    /**
     * Used for the native library load, the database file lookup and the Room builder.
     */
    private final Context appContext;
    /**
     * Typed as Object and reached only through reflection. It supplies the encryption key and the
     * boolean that decides whether to rekey.
     */
    private final Object dbSettings;
    /**
     * The seven migrations form an unbroken chain, with each end version equal to the next start:
     * 110100, 114001, 114002, 116010, 117004, 201009, 205016, 205017.
     */
    private final Migration migration110100To114001;
    private final Migration migration114001To114002;
    private final Migration migration114002To116010;
    private final Migration migration116010To117004;
    private final Migration migration117004To201009;
    private final Migration migration201009To205016;
    private final Migration migration205016To205017;

    /**
     * Every field is set here before any provider can run, so openDatabase never sees a null
     * migration.
     */
    public CoreModule(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "");
            this.appContext = context;
            Object settings;
            // The settings holder is created reflectively with the context and the "db_settings" name
            try {
                // The argument order must match the (Context, String) constructor looked up on the
                // next line.
                Object[] os = {context, "db_settings"};
                Object settingsClass = DatabaseSettings.class;
                settings = ((Class) settingsClass).getDeclaredConstructor(Context.class, String.class).newInstance(os);
            } catch (Throwable e) {
                // newInstance wraps an exception thrown inside the constructor in
                // InvocationTargetException. Rethrowing its cause surfaces the original error,
                // while lookup failures that have no cause are rethrown unchanged.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            this.dbSettings = settings;
            // These are created once and reused by every call to openDatabase.
            this.migration110100To114001 = new CoreModule$write();
            this.migration114001To114002 = new CoreModule$MediaBrowserCompat$SearchResultReceiver();
            this.migration114002To116010 = new CoreModule$MediaBrowserCompat$CustomActionResultReceiver();
            this.migration116010To117004 = new CoreModule$RemoteActionCompatParcelizer();
            this.migration117004To201009 = new CoreModule$IconCompatParcelizer();
            this.migration201009To205016 = new CoreModule$read();
            this.migration205016To205017 = new CoreModule$MediaBrowserCompat$MediaItem();
        } catch (Throwable t) {
            // Nothing is wrapped: checked or unchecked, t leaves the constructor exactly as
            // thrown.
            throw sneakyThrow(t);
        }
    }

    @Provides
    @Singleton
    public final MLDatabase RemoteActionCompatParcelizer() {
        try {
            // SQLCipher's native libraries must be loaded before SupportFactory opens any
            // database.
            SQLiteDatabase.loadLibs(this.appContext);
            Context context = this.appContext;
            DialogHostKt$DialogHost$1$2.RemoteActionCompatParcelizer companion = DialogHostKt$DialogHost$1$2.RemoteActionCompatParcelizer;
            // The file name comes from DialogHostKt$DialogHost$1$2. On a fresh install no file
            // exists, so control goes straight to opening with the settings key.
            if (context.getDatabasePath(DialogHostKt$DialogHost$1$2.MediaBrowserCompat$CustomActionResultReceiver()).exists()) {
                Object obj = this.dbSettings;
                Object settingsFlag;
                try {
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    Object settingsClass = DatabaseSettings.class;
                    settingsFlag = ((Class) settingsClass).getMethod("IconCompatParcelizer", null).invoke(obj, null);
                } catch (Throwable e) {
                    // Same unwrapping as in the constructor: a reflective invocation failure is
                    // replaced by the exception the getter threw.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Existing database: open it with the previous key and rekey it to the stored one
                if (!((Boolean) settingsFlag).booleanValue()) {
                    DialogHostKt$DialogHost$1$2.RemoteActionCompatParcelizer companion2 = DialogHostKt$DialogHost$1$2.RemoteActionCompatParcelizer;
                    String dbName = DialogHostKt$DialogHost$1$2.MediaBrowserCompat$CustomActionResultReceiver();
                    DialogHostKt$DialogHost$1$2.RemoteActionCompatParcelizer companion3 = DialogHostKt$DialogHost$1$2.RemoteActionCompatParcelizer;
                    // Room builds the database lazily, so the old password is not tried until
                    // getWritableDatabase below.
                    MLDatabase openDatabase = openDatabase(dbName, DialogHostKt$DialogHost$1$2.IconCompatParcelizer());
                    Object obj2 = this.dbSettings;
                    String newKey;
                    try {
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        Object settingsClass2 = DatabaseSettings.class;
                        // The same getter supplies the key on the plain path below, so after the
                        // rekey both paths use one key.
                        newKey = (String) ((Class) settingsClass2).getMethod("RemoteActionCompatParcelizer", null).invoke(obj2, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    String rekeySql = "PRAGMA rekey = '".concat(String.valueOf(newKey)).concat("';");
                    Object[] objArr = new Object[0];
                    openDatabase.getOpenHelper().getWritableDatabase().query(new SimpleSQLiteQuery(rekeySql, objArr)).close();
                    // The instance that was just rekeyed is returned, so this path never builds a
                    // second database object.
                    return openDatabase;
                }
            }
            // Reached when the file is missing or the flag is true. Either way the database is
            // opened with the settings key.
            DialogHostKt$DialogHost$1$2.RemoteActionCompatParcelizer companion4 = DialogHostKt$DialogHost$1$2.RemoteActionCompatParcelizer;
            String dbName2 = DialogHostKt$DialogHost$1$2.MediaBrowserCompat$CustomActionResultReceiver();
            Object obj4 = this.dbSettings;
            String key;
            try {
                Object settingsClass3 = DatabaseSettings.class;
                key = (String) ((Class) settingsClass3).getMethod("RemoteActionCompatParcelizer", null).invoke(obj4, null);
            } catch (Throwable e3) {
                // Same cause unwrapping as above.
                Throwable cause3 = e3.getCause();
                if (cause3 != null) {
                    throw cause3;
                }
                throw e3;
            }
            return openDatabase(dbName2, key);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Configures the database without opening it. Room opens the file on first access, using the
     * given password through SQLCipher.
     */
    private MLDatabase openDatabase(String dbName, String password) {
        Intrinsics.checkNotNullParameter(dbName, "");
        Intrinsics.checkNotNullParameter(password, "");
        RoomDatabase.Builder<MLDatabase> read = Room.databaseBuilder(this.appContext, MLDatabase.class, dbName);
        // SQLiteDatabase.getBytes converts the password characters into the passphrase bytes that
        // SupportFactory expects.
        char[] charArray = password.toCharArray();
        Intrinsics.checkNotNullExpressionValue(charArray, "");
        // SupportFactory hands this passphrase to SQLCipher whenever Room opens the helper, so a
        // wrong key fails at open time.
        read.openHelperFactory(new SupportFactory(SQLiteDatabase.getBytes(charArray)));
        // Room chains migrations by matching versions. For example, a file at 114002 runs the five
        // steps from 114002 to 205017 in order. A file at 205016 runs only the last step.
        RoomDatabase.Builder<MLDatabase> builder = read.addMigrations(this.migration110100To114001, this.migration114001To114002, this.migration114002To116010, this.migration116010To117004, this.migration117004To201009, this.migration201009To205016, this.migration205016To205017);
        // When no path matches, such as a file older than 110100, Room drops and recreates the
        // tables instead of throwing, and their rows are lost.
        builder.fallbackToDestructiveMigration();
        RoomDatabase database = builder.build();
        Intrinsics.checkNotNullExpressionValue(database, "");
        return (MLDatabase) database;
    }

    /**
     * The DAO providers are unscoped. Each injection calls the matching getter on the single
     * MLDatabase that the scoped provider supplied.
     */
    @Provides
    public final LockDAO MediaDescriptionCompat(MLDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        return database.getLockDao();
    }

    @Provides
    public final LogDAO MediaBrowserCompat$ItemReceiver(MLDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        return database.getLogDao();
    }

    @Provides
    public final AuthorizationDao write(MLDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        return database.getAuthorizationDao();
    }

    @Provides
    public final GroupDAO read(MLDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        return database.getGroupDao();
    }

    /**
     * Like every provider here, it only delegates, so every DAO shares the same database
     * connection and encryption key.
     */
    @Provides
    public final DeviceGroupDAO deviceGroupDao(MLDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        return database.getDeviceGroupDao();
    }

    @Provides
    public final DeviceShareInfosDAO MediaBrowserCompat$SearchResultReceiver(MLDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        return database.getDeviceShareInfosDao();
    }

    @Provides
    public final PendingAckDAO MediaBrowserCompat$MediaItem(MLDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        return database.getPendingAckDao();
    }

    @Provides
    public final RoleScheduleDAO MediaBrowserCompat$CustomActionResultReceiver(MLDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        return database.getRoleScheduleDao();
    }

    @Provides
    public final FellowshipCustomerDAO MediaMetadataCompat(MLDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        return database.getFellowshipCustomerDao();
    }

    @Provides
    public final CustomerSpaceDAO IconCompatParcelizer(MLDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        return database.getCustomerSpaceDao();
    }

    /**
     * Delegates to getUsersDao on the same singleton database.
     */
    @Provides
    public final UsersDao MediaSessionCompat$QueueItem(MLDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        return database.getUsersDao();
    }

    @Provides
    public final GroupUserDAO groupUserDao(MLDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        return database.getGroupUserDao();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime and so never fails. The RuntimeException return type
        // lets callers write throw sneakyThrow(t), which tells the compiler that the branch ends.
        throw (T) thrown;
    }
}
