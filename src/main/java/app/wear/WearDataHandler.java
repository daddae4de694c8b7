/*
 * Handles Wearable data-change events and keeps a shared WearState in step with the lock list they
 * carry. handleDataChanged matches each item's path to a DataPath, and for the lock path checks
 * the sender's data version against 3. On a matching version it parses the "locks" JSON, stores it
 * re-serialized in secure preferences under "lockDTOs", and passes it to updateLockCache.
 * updateLockCache rebuilds the id-keyed lock map, and updateSyncStatus then derives the UI status
 * from that map and phoneNode. Each event is then acknowledged by a message back to the URI host.
 */
package app.wear;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.securepreferences.SecurePreferences;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import com.evvelix.enterprise.vaultenterprise.wearable.service.DataService;

import com.evvelix.common.model.DataPath;
import com.evvelix.common.model.LockWearableDTO;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.time.ZonedDateTime;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import logging.AppLogger;

import messaging.WearMessage;

import schedule.ConnectionTimes;

import storage.WearPreferences;

import tasks.AcknowledgeUpdateCallback;

import types.LockListTypeToken;

import state.ScanUiState;

import viewmodel.WearState;

public final class WearDataHandler {

    /**
     * For each changed item, resolves its URI path to a DataPath and applies lock data for the
     * ordinal-1 path. It then sends the item's URI back to the URI host as an
     * acknowledgement carrying requestId. wearState may be null; UI and cache updates are then
     * skipped.
     */
    public static void handleDataChanged(DataEventBuffer dataEvents, Context context,
                                           String requestId, WearState wearState) {
        // Only context is checked; dataEvents is iterated directly.
        Intrinsics.checkNotNullParameter(context, "context");

        Iterator iterator = dataEvents.iterator();

        while (iterator.hasNext()) {
            DataEvent event = (DataEvent) iterator.next();

            Uri uri = event.getDataItem().getUri();
            Intrinsics.checkNotNullExpressionValue(uri, "getUri(...)");
            // A null path becomes the empty string, so it goes through the same constant search as
            // any other path.
            String path = uri.getPath();
            if (path == null) {
                path = "";
            }
            Log.d("WearData", "Handle data changed " + path);

            DataPath config;
            try {
                DataPath[] configs = DataPath.values();
                int length = configs.length;
                int index = 0;

                // Linear search in declaration order: the first constant whose path equals the
                // item path wins, and running past the end throws NoSuchElementException.
                while (true) {
                    if (index >= length) {
                        throw new NoSuchElementException("Array contains no element matching the predicate.");
                    }
                    config = configs[index];
                    if (Intrinsics.areEqual(path, config.path)) {
                        break;
                    }
                    index++;
                }
            } catch (Exception e) {
                config = DataPath.Unknown;
            }

            // Depends on declaration order: reordering DataPath constants changes which path
            // is handled here. All other configs go straight to the acknowledgement.
            if (config.ordinal() == 1) {
                DataItem dataItem = event.getDataItem();
                // Throwing here leaves the loop, so later events in the same buffer are neither
                // processed nor acknowledged.
                if (dataItem == null) {
                    throw new IllegalArgumentException("dataItem must not be null");
                }
                DataMap dataMap = DataMapItem.fromDataItem(dataItem).getDataMap();
                Object versionValue = dataMap.get("version");
                // -1 stands for a missing or non-Integer version, so such an item goes to the
                // below-3 branch.
                int version = -1;
                if (versionValue != null) {
                    try {
                        version = (Integer) versionValue;
                    } catch (ClassCastException e) {
                        Log.w("WearData", "version is not an Integer: " + versionValue, e);
                    }
                }
                int dataVersion = AppLogger.WEARABLE_DATA_VERSION;
                AppLogger.Companion.log("WearLocks", "App WEARABLE_DATA_VERSION =  " + version + " Watch WEARABLE_DATA_VERSION = 3");
                // Only version 3 reads locks: for example, 2 replaces the state with a copy set to
                // PhoneAppObsolete, 4 sets WearAppObsolete, and neither touches the stored locks.
                if (version < 3) {
                    if (wearState != null) {
                        ScanUiState scanUiState = wearState.currentState();
                        if (scanUiState != null)
                            wearState.updateState(ScanUiState.copy$default(scanUiState, ScanUiState.Status.PhoneAppObsolete, null, false, null, false, false, 62));
                    }
                }
                else if (version > 3) {
                    if (wearState != null) {
                        ScanUiState scanUiState = wearState.currentState();
                        if (scanUiState != null)
                            wearState.updateState(ScanUiState.copy$default(scanUiState, ScanUiState.Status.WearAppObsolete, null, false, null, false, false, 62));
                    }
                }
                else {
                    Object locksValue = dataMap.get("locks");
                    // Stays null when "locks" is absent or not a String; checkNotNull at 424 then
                    // throws inside the try, and the catch turns that into an empty list.
                    String locksJson = null;
                    if (locksValue != null) {
                        try {
                            locksJson = (String) locksValue;
                        }
                        catch (ClassCastException e) {
                            Log.w("WearData", "locks is not a String: " + locksValue, e);
                        }
                    }

                    List locks;
                    try {
                        Type type = new LockListTypeToken().getType();

                        // The list adapter is taken from a plain Gson and registered on a new
                        // builder, so parsing yields a List typed by LockListTypeToken.
                        TypeAdapter adapter = new Gson().getAdapter(TypeToken.get(type));
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(type, adapter);
                        Gson gson = builder.create();
                        Intrinsics.checkNotNull(locksJson);

                        Object parsed = gson.fromJson(locksJson, type);
                        Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
                        locks = (List) parsed;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse failure stores and caches an empty list, which also clears the
                        // lock map in WearState.
                        locks = EmptyList.INSTANCE;
                    }

                    WearPreferences wearPreferences = new WearPreferences(context);
                    Type type = new LockListTypeToken().getType();
                    TypeAdapter adapter = new Gson().getAdapter(TypeToken.get(type));
                    GsonBuilder prettyPrintBuilder = new GsonBuilder();
                    prettyPrintBuilder.registerTypeAdapter(type, adapter);
                    Gson prettyPrintGson = prettyPrintBuilder.create();
                    // Serialization is driven by the runtime class of locks, which for the empty
                    // fallback is EmptyList.
                    Class locksClass = locks.getClass();
                    StringWriter writer = new StringWriter();

                    try {
                        JsonWriter jsonWriter = prettyPrintGson.newJsonWriter(writer);
                        prettyPrintGson.toJson(locks, locksClass, jsonWriter);
                    }
                    catch (IOException e) {
                        // IOException is rethrown as Gson's unchecked JsonIOException, which
                        // escapes the loop like the null-item case.
                        throw new JsonIOException(e);
                    }

                    String list = writer.toString();
                    Intrinsics.checkNotNullExpressionValue(list, "toJson(...)");

                    // The JSON is written under "lockDTOs" before the in-memory cache is updated;
                    // apply() does not wait for the write to finish.
                    SecurePreferences.Editor prefs = (SecurePreferences.Editor) wearPreferences.preferences.edit();
                    prefs.putString("lockDTOs", list);
                    prefs.apply();

                    Log.d("WearData", "New locks: " + locks.size());
                    updateLockCache(locks, wearState);
                }
            }

            int flags = DataService.NO_FLAGS;
            // The acknowledgement goes to the node named by the item URI's host; checkNotNull at
            // 471 throws when the URI has no host.
            String phoneNode = uri.getHost();

            String message = uri.toString();
            Intrinsics.checkNotNullExpressionValue(message, "toString(...)");
            byte[] payload = message.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(payload, "getBytes(...)");
            MessageClient messageClient = Wearable.getMessageClient(context);
            Intrinsics.checkNotNull(phoneNode);
            // The payload is the item's full URI string in UTF-8, addressed to the node named by
            // the URI host, on the data-item-received path.
            Task task = messageClient.sendMessage(phoneNode, DataPath.DataItemReceived.path, payload);
            Intrinsics.checkNotNullExpressionValue(task, "sendMessage(...)");
            // requestId is wrapped for the success callback.
            WearMessage wearMessage = new WearMessage(requestId);
            Executor executor = TaskExecutors.MAIN_THREAD;
            // The callback runs on the main thread. Every event in one buffer is
            // acknowledged with the same requestId.
            AcknowledgeUpdateCallback callback = new AcknowledgeUpdateCallback(wearMessage);
            task.addOnSuccessListener(executor, callback);
        }
    }

    /**
     * Builds a map from lock id to lock and stores a copy in WearState, then refreshes the sync
     * status. Ids that repeat keep their first insertion position but take the later lock. With a
     * null wearState the map is skipped, and updateSyncStatus does nothing.
     */
    public static void updateLockCache(List locks, WearState wearState) {
        if (wearState != null) {
            Iterable lockIterable = (Iterable) locks;
            // The initial capacity comes from the list size through Kotlin's mapCapacity and is
            // raised to at least 16; three locks, for example, still start at 16.
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(lockIterable, 10));
            int initialCapacity = capacity < 16 ? 16 : capacity;
            Map lockMap = new LinkedHashMap<>(initialCapacity);

            for (Object lock : lockIterable) {
                lockMap.put(((LockWearableDTO) lock).getId(), lock);
            }

            // A fresh LinkedHashMap is handed over, so the state does not share the local map.
            wearState.setLockMap(new LinkedHashMap<>(lockMap));
        }

        updateSyncStatus(wearState);
    }

    /**
     * Sets the status from two inputs: whether phoneNode is known and whether any cached lock is
     * valid now. It needs both wearState and its current state to be non-null.
     */
    public static void updateSyncStatus(WearState wearState) {
        if (wearState != null) {
            ScanUiState scanUiState = wearState.currentState();
            if (scanUiState != null) {
                LinkedHashMap lockMap = wearState.getLockMap();
                // True when any lock's validity period contains the current time.
                boolean hasValidKey = false;
                if (!lockMap.isEmpty()) {
                    for (Map.Entry entry : (Set<Map.Entry>) lockMap.entrySet()) {
                        ConnectionTimes connectionTimes = ((LockWearableDTO) entry.getValue()).getConnectionTimes();
                        // The current time is read again for each lock, and both bounds are
                        // strict: a lock whose validFrom equals now does not count yet.
                        ZonedDateTime now = ZonedDateTime.now();
                        if (connectionTimes.validFrom.isBefore(now)) {
                            ConnectionTimes currentTimes = ((LockWearableDTO) entry.getValue()).getConnectionTimes();
                            ZonedDateTime currentNow = ZonedDateTime.now();
                            if (currentTimes.validUntil.isAfter(currentNow)) {
                                hasValidKey = true;
                                break;
                            }
                        }
                    }
                }

                ScanUiState.Status status;
                // Without a phone node the status is PairedNoApp whatever the locks are; with one,
                // a lock valid from yesterday until tomorrow gives PairedKeysReady, and none gives
                // PairedNoKeys.
                if (wearState.phoneNode != null) {
                    if (hasValidKey) {
                        status = ScanUiState.Status.PairedKeysReady;
                    } else {
                        status = ScanUiState.Status.PairedNoKeys;
                    }
                } else {
                    status = ScanUiState.Status.PairedNoApp;
                }

                wearState.updateState(ScanUiState.copy$default(scanUiState, status, null, false, null, false, false, 62));
            }
        }
    }
}
