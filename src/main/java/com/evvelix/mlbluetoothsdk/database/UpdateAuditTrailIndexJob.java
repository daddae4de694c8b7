/*
 * Background job that writes a device's audit-trail index by calling
 * LockCounterData.updateAuditTrailIndex, which also stamps the current time.
 */
package com.evvelix.mlbluetoothsdk.database;

import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

public final class UpdateAuditTrailIndexJob implements AsyncJob.OnBackgroundJob {
    public final int auditTrailIndex;
    public final String deviceId;

    public UpdateAuditTrailIndexJob(String deviceId, int index) {
        this.deviceId = deviceId;
        this.auditTrailIndex = index;
    }

    @Override // com.evvelix.mlbluetoothsdk.utility.AsyncJob.OnBackgroundJob
    public final void doOnBackground() {
        String deviceId = this.deviceId;
        // The argument order is index first, then device id, as updateAuditTrailIndex expects.
        LockCounterData.updateAuditTrailIndex(auditTrailIndex, deviceId);
    }
}
