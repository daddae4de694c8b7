/*
 * Handles the answer to one audit batch upload. On success, the batch may be reported to the
 * product's delegate and is then deleted from local storage. On failure, the error goes to the
 * parent's callback with a null result.
 */
package com.evvelix.mlbluetoothsdk.commands.Protocol;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;
import com.evvelix.mlbluetoothsdk.models.audittrail.MLAuditTrailEntry;

import java.util.List;

final class AuditUploadCallback implements MLCommandCallback {

    private AuditTrailSyncCallback parent;
    private List entries;
    private MLProduct product;

    public AuditUploadCallback(AuditTrailSyncCallback parent, List entries, MLProduct product) {
        this.parent = parent;
        this.entries = entries;
        this.product = product;
    }

    @Override
    public final void result(Object obj, Exception e) {
        handleResult(e);
    }

    // Reports the uploaded entries to the product's delegate and removes them, or reports the upload error.
    private void handleResult(Exception e) {
        if (e == null) {
            // The license check gates only the delegate notification. On success the batch is
            // deleted whether or not the check passes.
            if (LicenseManager.isCommandAllowed(CommandType.ReceiveAuditEvents)) {
                List list = TelemetrySync.toAuditTrailEntryList(this.entries);
                MLAuditTrailEntry[] mlAuditTrailEntriesArray = new MLAuditTrailEntry[list.size()];
                list.toArray(mlAuditTrailEntriesArray);
                // The product is null when the delegate knows no product for the device. In that
                // case the parent took the region from the entries themselves.
                if (this.product != null) {
                    this.product.delegate.didUploadAuditEntries(this.product, mlAuditTrailEntriesArray);
                }
            }
            TelemetrySync.deleteAuditEntries(this.entries);
            return;
        }
        this.parent.callback.result(null, e);
    }
}
