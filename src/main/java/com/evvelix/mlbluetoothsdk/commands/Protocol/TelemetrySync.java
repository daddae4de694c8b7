/*
 * Drives the upload of locally stored audit entries and encounters. syncDevices starts two loads:
 * distinct device ids go to DeviceIdsCallback, which calls syncDevice per device to load that
 * device's entries into AuditTrailSyncCallback, and all encounters go to EncounterSyncCallback,
 * which uploads them grouped by region. The static helpers here batch and convert entries for
 * those callbacks and delete them after upload. requestWithThrottle wraps the whole sync with a
 * shared static start time and starts it again on reported errors.
 */
package com.evvelix.mlbluetoothsdk.commands.Protocol;

import android.util.Base64;

import com.evvelix.mlbluetoothsdk.Interfaces.IMLLockScannerDelegate;
import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.commands.ReadAuditTrail;
import com.evvelix.mlbluetoothsdk.database.AuditEntryData;
import com.evvelix.mlbluetoothsdk.database.EncounterData;
import com.evvelix.mlbluetoothsdk.database.entities.AuditEntry;
import com.evvelix.mlbluetoothsdk.database.entities.Encounter;
import com.evvelix.mlbluetoothsdk.enums.MLRegion;
import com.evvelix.mlbluetoothsdk.models.audittrail.BasicEntry;
import com.evvelix.mlbluetoothsdk.models.audittrail.IAuditTrailEntry;
import com.evvelix.mlbluetoothsdk.models.audittrail.MLAuditTrailEntry;
import com.evvelix.mlbluetoothsdk.online.models.DeviceAuditEvent;
import com.evvelix.mlbluetoothsdk.online.models.DeviceAuditTrail;
import com.evvelix.mlbluetoothsdk.online.models.EncounterAuditTrail;
import com.evvelix.mlbluetoothsdk.online.models.EncounterEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class TelemetrySync {
    /**
     * Start time of the last sync that passed the throttle, shared by all callers. It begins at
     * the epoch, so the first request is not throttled.
     */
    private static Date lastRunTime = new Date(0L);
    /**
     * Minimum gap in milliseconds between two throttled sync starts.
     */
    private static long minIntervalMs = 400L;

    public static LinkedHashMap encounterMap(List encounterList, IMLLockScannerDelegate delegate) {
        return buildEncounterMap(encounterList, delegate);
    }

    public static void deleteAuditEntries(List auditEntries) {
        deleteEntries(auditEntries);
    }

    public static void syncDevice(String deviceId, IMLLockScannerDelegate delegate, MLCommandCallback callback) {
        syncAuditTrail(deviceId, delegate, callback);
    }

    /**
     * Uploads the stored audit trails of every known device and all stored encounters.
     */
    public static void syncDevices(IMLLockScannerDelegate delegate, MLCommandCallback<String> callback) {
        // Both loads are started one after the other without waiting for each other, and both
        // report errors to the same callback.
        AuditEntryData.getDistinctDevices(new DeviceIdsCallback(delegate, callback));
        EncounterData.getEncounters(new EncounterSyncCallback(delegate, callback));
    }

    /**
     * Starts a sync unless one was started within the last {@code minIntervalMs} milliseconds.
     * On failure the sync is retried until {@code page} exceeds {@code perPage}.
     */
    public static void requestWithThrottle(int page, int perPage, IMLLockScannerDelegate delegate) {
        Date now = new Date();
        // Example: a sync started at t=1000 ms blocks a call at t=1300 (gap 300 < 400) but not one
        // at t=1400. Restarts triggered by failures pass through the same check, so one that
        // arrives within the interval is dropped.
        if ((now.getTime() - lastRunTime.getTime()) < minIntervalMs) {
            return;
        }
        lastRunTime = now;

        // Every error reported during this sync calls notifyFailure with page+1. For example, page
        // 1 with perPage 3 allows starts with page 1, 2 and 3, and a failure of the third gives
        // page 4, which stops. A sync over several devices can report several errors, and each one
        // tries to restart it.
        syncDevices(delegate, (deviceId, ex) -> notifyFailure(page + 1, perPage, delegate, deviceId, ex));
    }

    public static List toAuditTrailEntryList(List entries) {
        return toAuditTrailEntries(entries);
    }

    public static DeviceAuditTrail buildDeviceAuditTrail(List entries) {
        return createDeviceAuditTrail(entries);
    }

    public static ArrayList batchAuditEntries(List auditEntries) {
        return groupAuditEntries(auditEntries);
    }

    private static void syncAuditTrail(String deviceId, IMLLockScannerDelegate delegate,
            MLCommandCallback<String> callback) {
        // Without a delegate no product or region can be found, so the device fails at once with a
        // generic exception.
        if (delegate == null) {
            callback.result(null, new Exception());
            return;
        }
        AuditEntryData.getEntriesForDevice(deviceId, new AuditTrailSyncCallback(callback, delegate, deviceId));
    }

    private static void notifyFailure(int page, int perPage, IMLLockScannerDelegate delegate, String deviceId, Exception e) {
        // Calls with a null error do nothing, so only failures lead to a new attempt.
        if (e != null && page <= perPage) {
            requestWithThrottle(page, perPage, delegate);
        }
    }

    private static void deleteEntries(List<AuditEntry> auditEntries) {
        // Entries are removed one call per entry of the uploaded batch.
        for (AuditEntry entry : auditEntries) {
            AuditEntryData.deleteAuditEntry(entry);
        }
    }

    private static MLRegion findRegion(IMLLockScannerDelegate delegate, String deviceId) {
        MLProduct product = delegate.productForDevice(deviceId);
        // Null when the delegate knows no product for the device. buildEncounterMap treats that as
        // fatal for the whole map.
        if (product == null) {
            return null;
        }
        return product.region;
    }

    /**
     * Splits the entries into batches of at most 250 entries sharing the same firmware counter.
     */
    private static ArrayList<ArrayList<AuditEntry>> groupAuditEntries(List<AuditEntry> auditEntries) {
        ArrayList<AuditEntry> tmp = new ArrayList<>();
        final int maximumEntriesToUpload = 250;
        ArrayList<ArrayList<AuditEntry>> list = new ArrayList<>();
        // A full batch is closed before the firmware counter is compared, so 600 entries with one
        // counter give batches of 250, 250 and 100. Only consecutive runs are merged: counters
        // [1,1,2] give [[1,1],[2]], and [1,2,1] gives three batches.
        for (int i=0; i < auditEntries.size(); i++) {
            if (tmp.isEmpty()) {
                tmp.add(auditEntries.get(i));
            }
            // ensures doesn't exceed chunking size
            else if (tmp.size() >= maximumEntriesToUpload) {
                // A copy is stored because tmp is cleared and reused for the next batch.
                list.add(new ArrayList<>(tmp));
                tmp.clear();
                tmp.add(auditEntries.get(i));
            }
            else if (auditEntries.get(i).firmwareCounter == tmp.get(0).firmwareCounter) {
                tmp.add(auditEntries.get(i));
            } else {
                list.add(new ArrayList<>(tmp));
                tmp.clear();
                tmp.add(auditEntries.get(i));
            }
        }
        // The last open batch is added here. Every returned batch holds at least one entry, and an
        // empty input gives an empty list.
        if (tmp.size() > 0) {
            list.add(new ArrayList<>(tmp));
        }
        return list;
    }

    private static List<IAuditTrailEntry> toAuditTrailEntries(List<AuditEntry> entries) {
        List<IAuditTrailEntry> iAuditTrailEntries = new ArrayList<>();
        for (AuditEntry e : entries) {
            BasicEntry basicEntry = new BasicEntry();
            // The device log counter becomes the audit index, and ReadAuditTrail.convert
            // translates the event id into an event type. The firmware counter is set after
            // MLAuditTrailEntry.of builds the entry.
            basicEntry.auditIndex = e.deviceLogCounter;
            basicEntry.data = e.eventData;
            basicEntry.eventType = ReadAuditTrail.convert(e.eventId);

            IAuditTrailEntry convertedAuditTrailEntry = MLAuditTrailEntry.of(basicEntry);
            convertedAuditTrailEntry.setFirmwareCounter(e.firmwareCounter);
            iAuditTrailEntries.add(convertedAuditTrailEntry);
        }
        return iAuditTrailEntries;
    }

    private static DeviceAuditTrail createDeviceAuditTrail(List<AuditEntry> entries) {
        // Convert Entries into the DTO
        DeviceAuditTrail deviceAuditTrail = new DeviceAuditTrail();
        // The trail takes its device id and first index from the first entry, so the list must not
        // be empty; batches from groupAuditEntries never are.
        deviceAuditTrail.deviceIdentifier = entries.get(0).deviceId;
        deviceAuditTrail.firstEventIndex = entries.get(0).deviceLogCounter;

        List<DeviceAuditEvent> events = new ArrayList<>();
        for (AuditEntry e : entries) {
            DeviceAuditEvent event = new DeviceAuditEvent();
            event.firmwareCounter = e.firmwareCounter;
            event.deviceLogCounter = e.deviceLogCounter;
            event.auditEventType = e.eventId;
            // The length is that of the raw bytes, while the data field holds their Base64 text
            // without line breaks.
            event.auditEventDataLength = e.eventData.length;
            event.auditEventData = Base64.encodeToString(e.eventData, Base64.NO_WRAP);
            events.add(event);
        }
        deviceAuditTrail.deviceAuditEvents = new DeviceAuditEvent[events.size()];
        events.toArray(deviceAuditTrail.deviceAuditEvents);

        return deviceAuditTrail;
    }

    /**
     * Groups the encounters by region. Returns null if there is no delegate or the region of a device
     * cannot be determined.
     */
    private static LinkedHashMap<MLRegion, EncounterAuditTrail> buildEncounterMap(final List<Encounter> encounterList, final IMLLockScannerDelegate delegate) {
        if (delegate == null) {
            return null;
        }
        LinkedHashMap<MLRegion, EncounterAuditTrail> encountersMap = new LinkedHashMap<>();

        HashMap<String, MLRegion> regions = new HashMap<String, MLRegion>();
        for (Encounter encounter : encounterList) {

            EncounterEvent event = new EncounterEvent();
            // A region stored with the encounter wins and is remembered for its device. Otherwise
            // a remembered region is reused, and only then is the delegate asked, once per device.
            MLRegion region = MLRegion.fromString(encounter.region);
            if (region == null) {
                if (regions.containsKey(encounter.deviceId)) {
                    region = regions.get(encounter.deviceId);
                } else {
                    region = findRegion(delegate, encounter.deviceId);
                    if (region == null) {
                        // One unresolved device discards the whole map, so no encounter of any
                        // region is uploaded in this pass.
                        return null;
                    }
                    regions.put(encounter.deviceId, region);
                }
            } else {
                regions.put(encounter.deviceId, region);
            }
            // Regions map to trails in first-seen order, which EncounterSyncCallback relies on
            // when it pairs keys and values by index.
            if (!encountersMap.containsKey(region)) {
                encountersMap.put(region, new EncounterAuditTrail());
            }
            event.deviceIdentifier = encounter.deviceId;
            event.longitude = encounter.longitude;
            event.latitude = encounter.latitude;
            event.batteryLevel = encounter.batteryLevel;
            event.encounteredOn = encounter.encounteredOn;
            encountersMap.get(region).eventsArrayList.add(event);
        }

        // The collected list is copied into the events array, which is what EncounterSyncCallback
        // checks and sends.
        for (EncounterAuditTrail trail : encountersMap.values()) {
            trail.events = new EncounterEvent[trail.eventsArrayList.size()];
            trail.eventsArrayList.toArray(trail.events);
        }

        return encountersMap;
    }
}
