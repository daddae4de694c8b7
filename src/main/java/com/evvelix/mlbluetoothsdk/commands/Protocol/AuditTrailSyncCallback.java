/*
 * Receives one device's stored audit entries, picks the region to upload to and sends the entries
 * to the telemetry service in batches. Each batch gets its own AuditUploadCallback, which holds
 * this object so it can report errors through the shared callback. Every result this code passes
 * to the wrapped callback is null with an exception.
 */
package com.evvelix.mlbluetoothsdk.commands.Protocol;

import com.evvelix.mlbluetoothsdk.Interfaces.IMLLockScannerDelegate;
import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.database.entities.AuditEntry;
import com.evvelix.mlbluetoothsdk.enums.MLRegion;
import com.evvelix.mlbluetoothsdk.online.VETelemetryClient;
import com.evvelix.mlbluetoothsdk.online.models.DeviceAuditTrail;

import java.util.List;

final class AuditTrailSyncCallback implements MLCommandCallback {
    /**
     * Package-visible so that AuditUploadCallback can report batch upload errors through the same
     * callback.
     */
    final MLCommandCallback callback;
    private IMLLockScannerDelegate delegate;
    private String deviceId;

    public AuditTrailSyncCallback(MLCommandCallback callback, IMLLockScannerDelegate delegate, String deviceId) {
        this.callback = callback;
        this.delegate = delegate;
        this.deviceId = deviceId;
    }

    @Override
    public final void result(Object obj, Exception e) {
        onResult((List) obj, e);
    }

    private void onResult(List<AuditEntry> auditEntries, Exception e) {
        if (e != null) {
            this.callback.result(null, e);
            return;
        }

        // An empty list ends the sync here without any upload and without calling the callback.
        if (auditEntries.size() == 0) {
            return;
        }

        // The product is needed for the region only when no entry carries one. It may be null and
        // is passed to each upload callback as is.
        MLProduct product = this.delegate.productForDevice(this.deviceId);
        MLRegion region = null;

        List<List<AuditEntry>> apiBatches = TelemetrySync.batchAuditEntries(auditEntries);
        // Use the first region stored with the entries, otherwise the product's region
        for (AuditEntry entry : auditEntries) {
            region = MLRegion.fromString(entry.region);
            if (region != null) {
                break;
            }
        }
        // If no entry has a usable region and the device has no product, the whole device fails
        // with a generic exception.
        if (region == null) {
            if (product == null) {
                this.callback.result(null, new Exception());
                return;
            }
            region = product.region;
        }
        // Each batch is sent as its own request, so one failed batch does not stop the others, and
        // a successful one deletes only its own entries.
        for (List<AuditEntry> batch : apiBatches) {
            // Convert Entries into the DTO
            DeviceAuditTrail product2 = TelemetrySync.buildDeviceAuditTrail(batch);

            if (batch.size() > 0) {
                VETelemetryClient.getClient().
                        sendAuditTrail(region, product2,
                                new AuditUploadCallback(this, batch, product)
                        );
            }
        }
    }
}
