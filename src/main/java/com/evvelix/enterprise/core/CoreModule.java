package com.evvelix.enterprise.core;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.room.RoomDatabase;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.evvelix.enterprise.core.database.MLDatabase;

import net.sqlcipher.database.SQLiteDatabase;

import o.ComposableSingletons$BasicTextFieldKt$lambda_1$1;
import o.DialogHostKt$DialogHost$1$2;
import o.DialogNavigator$Destination;
import o.LayoutNode$Companion$Constructor$1;
import o.LocalOwnersProvider;
import o.NavBackStackEntryProviderKt$LocalOwnersProvider$2;
import o.NavBackStackEntryProviderKt$SaveableStateProvider$1$invoke$$inlined$onDispose$1;
import o.NavBackStackEntryProviderKt$SaveableStateProvider$2;
import o.NavHost$lambda_6;
import o.NavHostControllerKt$NavControllerSaver$2;
import o.composable$default;
import o.createNavController;
import o.currentBackStackEntryAsState;
import o.dialog;
import o.dialog$default;
import o.forFloat;
import o.onBoundsChange;
import o.stringToBytes;
import o.writeIntArray;

/**
 * Opens the app's Room database, keyed through SQLCipher with a key read from the settings object,
 * and hands out objects taken from that database. Failures are passed to sneakyThrow, so checked
 * throwables reach callers undeclared.
 */
public final class CoreModule {
    private final Context appContext;
    private final Object dbSettings;
    /**
     * This is one unbroken upgrade chain: each step ends at the version the next one starts from,
     * 110100 → 114001 → 114002 → 116010 → 117004 → 201009 → 205016 → 205017. A later schema needs
     * a step starting at 205017, registered in openDatabase too.
     */
    private final ExtendedFloatingActionButton.read migration110100To114001;
    private final ExtendedFloatingActionButton.read migration114001To114002;
    private final ExtendedFloatingActionButton.read migration114002To116010;
    private final ExtendedFloatingActionButton.read migration116010To117004;
    private final ExtendedFloatingActionButton.read migration117004To201009;
    private final ExtendedFloatingActionButton.read migration201009To205016;
    private final ExtendedFloatingActionButton.read migration205016To205017;

    public CoreModule(Context context) {
        try {
            forFloat.write(context, "");
            this.appContext = context;
            Object settings;
            // The settings holder is created reflectively with the context and the "db_settings" name
            try {
                Object[] os = {context, "db_settings"};
                Object settingsClass = DialogNavigator$Destination.IconCompatParcelizer((-1) - MotionEvent.axisFromString(""), (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), TextUtils.indexOf("", "", 0, 0) + 29);
                settings = ((Class) settingsClass).getDeclaredConstructor(Context.class, String.class).newInstance(os);
            } catch (Throwable e) {
                // Reflection wraps constructor failures in InvocationTargetException. Rethrowing
                // the cause shows callers the original error, and a failure with no cause is
                // rethrown as it is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            this.dbSettings = settings;
            // The seven migration objects are created once here and reused by every openDatabase
            // call.
            this.migration110100To114001 = (ExtendedFloatingActionButton.read) new CoreModule$write();
            this.migration114001To114002 = (ExtendedFloatingActionButton.read) new CoreModule$MediaBrowserCompat$SearchResultReceiver();
            this.migration114002To116010 = (ExtendedFloatingActionButton.read) new CoreModule$MediaBrowserCompat$CustomActionResultReceiver();
            this.migration116010To117004 = (ExtendedFloatingActionButton.read) new CoreModule$RemoteActionCompatParcelizer();
            this.migration117004To201009 = (ExtendedFloatingActionButton.read) new CoreModule$IconCompatParcelizer();
            this.migration201009To205016 = (ExtendedFloatingActionButton.read) new CoreModule$read();
            this.migration205016To205017 = (ExtendedFloatingActionButton.read) new CoreModule$MediaBrowserCompat$MediaItem();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @writeIntArray
    public final MLDatabase RemoteActionCompatParcelizer() {
        try {
            SQLiteDatabase.write(this.appContext);
            Context context = this.appContext;
            DialogHostKt$DialogHost$1$2.RemoteActionCompatParcelizer companion = DialogHostKt$DialogHost$1$2.RemoteActionCompatParcelizer;
            // With no file on disk the key switch is skipped, and the database is created below
            // with the stored key.
            if (context.getDatabasePath(DialogHostKt$DialogHost$1$2.MediaBrowserCompat$CustomActionResultReceiver()).exists()) {
                Object obj = this.dbSettings;
                Object settingsFlag;
                try {
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    Object settingsClass = DialogNavigator$Destination.IconCompatParcelizer(View.MeasureSpec.getMode(0), (char) KeyEvent.getDeadChar(0, 0), (28 + (threadTime >= -1 ? threadTime == -1 ? 0 : 1 : -1)));
                    // The result is cast to Boolean, and booleanValue() throws on a null result.
                    // Both failures end in the outer catch.
                    settingsFlag = ((Class) settingsClass).getMethod("IconCompatParcelizer", null).invoke(obj, null);
                } catch (Throwable e) {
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
                    // The connection opened here with the previous key is the one rekeyed and
                    // returned, so any later open must use the new key.
                    MLDatabase openDatabase = openDatabase(dbName, DialogHostKt$DialogHost$1$2.IconCompatParcelizer());
                    Object obj2 = this.dbSettings;
                    String newKey;
                    try {
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        Object settingsClass2 = DialogNavigator$Destination.IconCompatParcelizer(TextUtils.indexOf("", '0', 0) + 1, (char) (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1), 28 - TextUtils.lastIndexOf("", '0'));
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
                    openDatabase.MediaDescriptionCompat.write().MediaBrowserCompat$CustomActionResultReceiver(new ComposableSingletons$BasicTextFieldKt$lambda_1$1(rekeySql, objArr));
                    return openDatabase;
                }
            }
            // This is reached when no file exists or when the flag is true. The stored key then
            // opens, or first creates, the database.
            DialogHostKt$DialogHost$1$2.RemoteActionCompatParcelizer companion4 = DialogHostKt$DialogHost$1$2.RemoteActionCompatParcelizer;
            String dbName2 = DialogHostKt$DialogHost$1$2.MediaBrowserCompat$CustomActionResultReceiver();
            Object obj4 = this.dbSettings;
            String key;
            try {
                Object settingsClass3 = DialogNavigator$Destination.IconCompatParcelizer(ViewConfiguration.getJumpTapTimeout() >> 16, (char) View.combineMeasuredStates(0, 0), (29 + (ViewConfiguration.getTouchSlop() >> 8)));
                key = (String) ((Class) settingsClass3).getMethod("RemoteActionCompatParcelizer", null).invoke(obj4, null);
            } catch (Throwable e3) {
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

    private MLDatabase openDatabase(String dbName, String password) {
        forFloat.write(dbName, "");
        forFloat.write(password, "");
        // Both arguments must be non-null, because password.toCharArray() throws on null.
        RoomDatabase.read read = onBoundsChange.CustomActionResultReceiver.MediaBrowserCompat$CustomActionResultReceiver(this.appContext, MLDatabase.class, dbName);
        char[] charArray = password.toCharArray();
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(charArray, "");
        read.read = (LayoutNode$Companion$Constructor$1.read) new stringToBytes(SQLiteDatabase.read(charArray));
        // All seven upgrade steps are registered on this builder. A step left out here breaks
        // upgrades from every version at or below its start.
        RoomDatabase.read builder = read.IconCompatParcelizer(this.migration110100To114001, this.migration114001To114002, this.migration114002To116010, this.migration116010To117004, this.migration117004To201009, this.migration201009To205016, this.migration205016To205017);
        builder.MediaMetadataCompat = false;
        builder.MediaBrowserCompat$CustomActionResultReceiver = true;
        RoomDatabase database = builder.MediaBrowserCompat$CustomActionResultReceiver();
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(database, "");
        return (MLDatabase) database;
    }

    @writeIntArray
    public final dialog MediaDescriptionCompat(MLDatabase database) {
        forFloat.write(database, "");
        return database.PlaybackStateCompat();
    }

    @writeIntArray
    public final currentBackStackEntryAsState MediaBrowserCompat$ItemReceiver(MLDatabase database) {
        forFloat.write(database, "");
        return database.ComplicationData();
    }

    @writeIntArray
    public final NavBackStackEntryProviderKt$LocalOwnersProvider$2 write(MLDatabase database) {
        forFloat.write(database, "");
        return database.MediaSessionCompat$ResultReceiverWrapper();
    }

    @writeIntArray
    public final dialog$default read(MLDatabase database) {
        forFloat.write(database, "");
        return database.ResultReceiver();
    }

    @writeIntArray
    public final NavBackStackEntryProviderKt$SaveableStateProvider$1$invoke$$inlined$onDispose$1 RemoteActionCompatParcelizer(MLDatabase database) {
        forFloat.write(database, "");
        return database.MediaSessionCompat$Token();
    }

    @writeIntArray
    public final NavBackStackEntryProviderKt$SaveableStateProvider$2 MediaBrowserCompat$SearchResultReceiver(MLDatabase database) {
        forFloat.write(database, "");
        return database.RatingCompat();
    }

    @writeIntArray
    public final NavHostControllerKt$NavControllerSaver$2 MediaBrowserCompat$MediaItem(MLDatabase database) {
        forFloat.write(database, "");
        return database.ParcelableVolumeInfo();
    }

    @writeIntArray
    public final composable$default MediaBrowserCompat$CustomActionResultReceiver(MLDatabase database) {
        forFloat.write(database, "");
        return database.PlaybackStateCompat$CustomAction();
    }

    @writeIntArray
    public final createNavController MediaMetadataCompat(MLDatabase database) {
        forFloat.write(database, "");
        return database.TimeDifferenceText();
    }

    @writeIntArray
    public final LocalOwnersProvider IconCompatParcelizer(MLDatabase database) {
        forFloat.write(database, "");
        return database.MediaSessionCompat$QueueItem();
    }

    @writeIntArray
    public final NavHost$lambda_6 MediaSessionCompat$QueueItem(MLDatabase database) {
        forFloat.write(database, "");
        return database.ComplicationText();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // original throwable propagates. The RuntimeException return type lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
