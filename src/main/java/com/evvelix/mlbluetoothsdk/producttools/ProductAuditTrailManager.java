package com.evvelix.mlbluetoothsdk.producttools;

import android.util.Base64;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.commands.ReadAuditTrail;
import com.evvelix.mlbluetoothsdk.commands.ReadAuditTrailEventIndex;
import com.evvelix.mlbluetoothsdk.database.entities.AuditEntry;
import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.errors.MLCommandError;
import com.evvelix.mlbluetoothsdk.errors.MLCommandNotAvailableError;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;
import com.evvelix.mlbluetoothsdk.models.audittrail.AuditTrail;
import com.evvelix.mlbluetoothsdk.models.audittrail.IAuditTrailEntry;
import com.evvelix.mlbluetoothsdk.models.audittrail.MLAuditTrailEntry;
import com.evvelix.mlbluetoothsdk.online.VETelemetryClient;
import com.evvelix.mlbluetoothsdk.online.models.DeviceAuditEvent;
import com.evvelix.mlbluetoothsdk.online.models.DeviceAuditTrail;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for maintaining the audit and log entries for a lock.
 */
public class ProductAuditTrailManager {

    public interface EntriesCallback {
        void result(MLAuditTrailEntry[] auditEntries);
    }

    /** Property that contains a list of {@link IAuditTrailEntry}. */
    private AuditTrail auditTrail = new AuditTrail();
    /** Property for a reference to our {@link ProductManager}. */
    private ProductManager productManager;
    /** Property that holds the firmware counter. */
    private int firmwareCounter;

    /** Property that holds the device log counter. */
    private int deviceLogCounter;

    /** Parameterized constructor which assigns the {@link ProductManager}. */
    public ProductAuditTrailManager(ProductManager productManager) {
        this.productManager = productManager;
    }

    /** Returns the list of {@link IAuditTrailEntry}. */
    public static AuditTrail getAuditTrail(ProductAuditTrailManager manager) {
        return manager.auditTrail;
    }

    /** Returns the firmware counter. */
    public static int getFirmwareCounter(ProductAuditTrailManager manager) {
        return manager.firmwareCounter;
    }

    /** Sets the firmware counter. */
    public static int setFirmwareCounter(ProductAuditTrailManager manager, int firmwareCounter) {
        // Returns the value it was given, not the value stored before.
        manager.firmwareCounter = firmwareCounter;

        return firmwareCounter;
    }

    /** Gets the device log counter. */
    public static int getDeviceLogCounter(ProductAuditTrailManager manager) {
        return manager.deviceLogCounter;
    }

    /** Sets the device log counter. */
    public static int setDeviceLogCounter(ProductAuditTrailManager manager, int deviceLogCounter) {
        // Returns the value it was given, not the value stored before.
        manager.deviceLogCounter = deviceLogCounter;
        
        return deviceLogCounter;
    }

    /** Returns the {@link ProductManager} of the given manager. */
    public static ProductManager getProductManager(ProductAuditTrailManager manager) {
        return manager.productManager;
    }

    /** Reads the event index of the lock, then reads and sends the audit trail. */
    public void readAndSendTrail(
            int minFirmwareCounter,
            int maxFirmwareCount,
            MLCommandCallback<Integer> completeCallback) {
        deviceLogCounter = maxFirmwareCount;
        // The max count is passed as the starting device log counter and the min counter as the
        // firmware counter, matching the constructor's parameter order.
        MLCommandCallback<Integer> eventIndexCallback = new ReadTrailCallback(this, maxFirmwareCount, minFirmwareCounter, completeCallback);
        readEventIndex(eventIndexCallback);
    }

    /** Queues a {@link ReadAuditTrailEventIndex} for the current lock. */
    private void readEventIndex(MLCommandCallback<Integer> callback) {
        // In bootloader mode the error is delivered right away on the calling thread, and no
        // command is queued.
        if (productManager.product.inBootLoaderMode) {
            callback.result(null, new MLCommandNotAvailableError());
            return;
        }
        productManager.queueCommand(new ReadAuditTrailEventIndex(callback));
    }
    
    /** Queues a {@link ReadAuditTrail} for the current lock. */
    private void requestAuditTrail(
            int eventIndex,
            MLCommandCallback<AuditTrail> auditTrailCallback) {
        // Same bootloader check as for the event index, so no read is sent to a lock that cannot
        // answer it.
        if (productManager.product.inBootLoaderMode) {
            auditTrailCallback.result(null, new MLCommandNotAvailableError());
            return;
        }
        productManager.queueCommand(new ReadAuditTrail(eventIndex, auditTrailCallback));
    }

    /**
     * Static bridge so the nested callbacks can start the read on the given manager.
     */
    public static void readTrail(ProductAuditTrailManager manager, int firmwareCounter, int eventIndex, MLCommandCallback callback) {
        manager.readTrail(firmwareCounter, eventIndex, callback);
    }

    private void readTrail(int firmwareCounter, int eventIndex, MLCommandCallback<AuditTrail> callback) {
        requestAuditTrail(eventIndex, new TrailMergeCallback(this, firmwareCounter, callback));
    }

    /**
     * Static bridge so the nested callbacks can send the trail for the given manager.
     */
    public static void sendTrail(
            ProductAuditTrailManager manager,
            String deviceIdentifier,
            int firmwareCounter,
            int deviceLogCounter,
            AuditTrail auditTrail,
            MLCommandCallback completion) {
        manager.sendTrail(deviceIdentifier, firmwareCounter, deviceLogCounter, auditTrail, completion);
    }

    /**
     * Hands the entries to the product delegate and sends the audit trail to telemetry. The
     * completion is called without waiting for the telemetry response.
     */
    private void sendTrail(
            String deviceIdentifier,
            int firmwareCounter,
            int deviceLogCounter,
            AuditTrail auditTrail,
            MLCommandCallback<String> completion) {
        DeviceAuditTrail deviceAuditTrail =
                toDeviceAuditTrail(deviceIdentifier, firmwareCounter, deviceLogCounter, auditTrail);
        AuditTrail trailCopy = auditTrail.copy();
        // When the trail has no entry list, nothing reaches the delegate or telemetry and the
        // completion is never called.
        if (deviceAuditTrail == null) {
            return;
        }
        // The delegate and the telemetry callback both get the copy, not the trail read from the
        // lock.
        sendEntriesIfAllowed(trailCopy, firmwareCounter, entries -> onEntriesRead(entries));
        VETelemetryClient.getClient()
                .sendAuditTrail(
                        productManager.product.region,
                        deviceAuditTrail,
                        new SendTrailCallback(this, trailCopy, firmwareCounter, deviceLogCounter));
        // The completion runs right after the upload is queued, so sendError in the caller's
        // callback is always null here.
        completion.result("Complete", null);
    }

    /** Passes the entries to the callback if the license allows receiving audit events. */
    public static void sendEntries(AuditTrail auditTrail, int firmwareCounter, EntriesCallback callback) {
        sendEntriesIfAllowed(auditTrail, firmwareCounter, callback);
    }

    private static void sendEntriesIfAllowed(AuditTrail auditTrail, int firmwareCounter, EntriesCallback callback) {
        // If the license does not allow audit events, or the trail is empty, the callback is not
        // called.
        if (LicenseManager.isCommandAllowed(CommandType.ReceiveAuditEvents)) {

            // get the entry array for the specified trail
            int numEntries = auditTrail.entries.size();
            MLAuditTrailEntry[] auditTrailList = new MLAuditTrailEntry[numEntries];
            auditTrail.entries.toArray(auditTrailList);

            // if there is at least one entry
            if (numEntries > 0) {
                // set the firmware counter for each entry.

                for (int i = 0; i < numEntries; i++) {
                    // This changes the entries themselves, so later readers of this trail see the
                    // new firmware counter.
                    auditTrailList[i].setFirmwareCounter(firmwareCounter);
                }

                // return the array of the audit trail
                callback.result(auditTrailList);
            }
        }
    }

    /**
     * Called only when the license check allows it and there is at least one entry.
     */
    private void onEntriesRead(MLAuditTrailEntry[] entries) {
        MLProduct product = productManager.product;
        product.delegate.didReadAuditEntries(product, entries);
    }

    public static List getAuditEntries(
            ProductAuditTrailManager manager, AuditTrail auditTrail, int firmwareCounter, int deviceLogCounter) {
        return manager.toAuditEntries(auditTrail, firmwareCounter, deviceLogCounter);
    }

    /**
     * Creates a list of {@link AuditEntry} from a {@link AuditTrail} object, or null when the trail
     * has no entry list. The device log counter grows by one per entry.
     */
    private List<AuditEntry> toAuditEntries(
            AuditTrail auditTrail, int firmwareCounter, int deviceLogCounter) {
        // A null entry list gives null, while an empty list gives an empty result.
        if (auditTrail.entries == null) {
            return null;
        }
        List<AuditEntry> entries = new ArrayList<>();

        // iterate through the audit trail entries
        for (IAuditTrailEntry entry : auditTrail.entries) {
            AuditEntry auditEntry = new AuditEntry();

            // set the fields
            auditEntry.deviceId = productManager.product.deviceId;
            auditEntry.eventId = entry.getEventId();
            auditEntry.eventData = entry.getBytes();
            auditEntry.firmwareCounter = firmwareCounter;
            auditEntry.deviceLogCounter = deviceLogCounter;
            auditEntry.region = productManager.product.region.getValue();

            // add the entry to the list
            entries.add(auditEntry);
            // Each entry gets the next log counter, e.g. starting at 7 the entries get 7, 8, 9.
            // The caller's value is not changed.
            deviceLogCounter += 1;
        }

        // return entries
        return entries;
    }

    /**
     * Creates the {@link DeviceAuditTrail} sent to telemetry, or null when the trail has no entry
     * list. The device log counter grows by one per event.
     */
    private static DeviceAuditTrail toDeviceAuditTrail(
            String deviceIdentifier, int firmwareCounter, int deviceLogCounter, AuditTrail auditTrail) {
        // A null entry list gives null, which makes sendTrail stop without uploading.
        if (auditTrail.entries == null) {
            return null;
        }
        DeviceAuditTrail deviceAuditTrail = new DeviceAuditTrail();
        deviceAuditTrail.deviceIdentifier = deviceIdentifier;
        // Events are numbered in a row from this counter, e.g. 100 with three entries gives 100,
        // 101 and 102.
        deviceAuditTrail.firstEventIndex = deviceLogCounter;
        List<DeviceAuditEvent> events = new ArrayList<>();
        for (IAuditTrailEntry entry : auditTrail.entries) {
            DeviceAuditEvent event = new DeviceAuditEvent();
            event.firmwareCounter = firmwareCounter;
            event.deviceLogCounter = deviceLogCounter;
            event.auditEventType = entry.getEventId();
            event.auditEventDataLength = entry.getBytes().length;
            // NO_WRAP gives standard encoding with padding and no line breaks. The data length is
            // the raw byte count.
            event.auditEventData = Base64.encodeToString(entry.getBytes(), Base64.NO_WRAP);
            events.add(event);
            deviceLogCounter += 1;
        }
        deviceAuditTrail.deviceAuditEvents = events.toArray(new DeviceAuditEvent[events.size()]);
        return deviceAuditTrail;
    }

    /** Reads the audit trail once the event index of the lock has been read. */
    private static class ReadTrailCallback implements MLCommandCallback<Integer> {
        ProductAuditTrailManager auditTrailManager;
        MLCommandCallback<Integer> completeCallback;
        int deviceLogCounter;
        int firmwareCounter;
        ReadTrailCallback(ProductAuditTrailManager auditTrailManager, int deviceLogCounter, int firmwareCounter, MLCommandCallback<Integer> completeCallback){
            this.auditTrailManager = auditTrailManager;
            this.deviceLogCounter = deviceLogCounter;
            this.firmwareCounter = firmwareCounter;
            this.completeCallback = completeCallback;
        }

        @Override
        public void result(Integer eventIndex, Exception error) {
            // A null index with no error reaches the caller as (null, null).
            if (error != null || eventIndex == null) {
                completeCallback.result(null, error);
                return;
            }
            setFirmwareCounter(auditTrailManager, firmwareCounter);
            // The returned event index is only checked for null; the audit trail is read from the
            // device log counter held by this callback.
            readTrail(auditTrailManager, firmwareCounter, deviceLogCounter, completeCallback);
        }
    }

    /** Sends the audit trail read from the lock. */
    private static class TrailMergeCallback implements MLCommandCallback<AuditTrail> {
        ProductAuditTrailManager auditTrailManager;
        MLCommandCallback callback;
        int firmwareCounter;
        TrailMergeCallback(ProductAuditTrailManager auditTrailManager, int firmwareCounter, MLCommandCallback callback){
            this.auditTrailManager = auditTrailManager;
            this.firmwareCounter = firmwareCounter;
            this.callback = callback;
        }

        @Override
        public void result(final AuditTrail result, Exception error) {
            if (error != null || result == null) {
                callback.result(null, error);
                return;
            }
            // This is the counter set by readAndSendTrail, read when the trail arrives, not when
            // the read was queued.
            final int deviceLogCounter = getDeviceLogCounter(auditTrailManager);
            sendTrail(
                    auditTrailManager,
                    getProductManager(auditTrailManager).product.deviceId,
                    firmwareCounter,
                    deviceLogCounter,
                    result,
                    new MLCommandCallback<String>() {
                        @Override
                        public void result(String status, Exception sendError) {
                            // Reports where the next read would start, e.g. counter 100 with 5
                            // entries gives 105. It is called before telemetry answers, so it does
                            // not show whether the upload worked.
                            callback.result(deviceLogCounter + result.entries.size(), sendError);
                        }
                    });
        }
    }

    /** Handles the telemetry response for a sent audit trail. */
    private static class SendTrailCallback implements MLCommandCallback {
        AuditTrail auditTrail;
        int firmwareCounter;
        int deviceLogCounter;
        ProductAuditTrailManager auditTrailManager;
        SendTrailCallback(ProductAuditTrailManager auditTrailManager, AuditTrail auditTrail, int firmwareCounter, int deviceLogCounter){
            this.auditTrailManager = auditTrailManager;
            this.auditTrail = auditTrail;
            this.firmwareCounter = firmwareCounter;
            this.deviceLogCounter = deviceLogCounter;
        }

        @Override
        public void result(Object result, Exception error) {
            if (error == null && auditTrail.entries != null) {
                // The stored device log counter moves past the sent entries only when telemetry
                // accepts them. After an error it stays where it was.
                setDeviceLogCounter(auditTrailManager, deviceLogCounter + auditTrail.entries.size());
            }
        }
    }
}
