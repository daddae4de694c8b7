package com.evvelix.mlbluetoothsdk.security;

import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.models.audittrail.MLAuditTrailEntry;

import java.util.ArrayList;
import java.util.List;

import internal.AuditEventData;
import internal.AuditEventRecord;
import internal.AuditEventSentTask;
import internal.AuditTimes;
import internal.CommandSupport;
import internal.KnownDevice;
import internal.ResultCallback;
import internal.Tasks;

/**
 * Handles completion of one audit batch upload. The parent delegate hears only about failures.
 */
final class AuditEventCallback implements ResultCallback {
    private RegionFetchCallback parent;
    private List batch;
    private KnownDevice service;

    AuditEventCallback(RegionFetchCallback regionFetchCallback, List list, KnownDevice device) {
        this.parent = regionFetchCallback;
        this.batch = list;
        this.service = device;
    }

    @Override
    public final void onResult(Object result, Exception exception) {
        if (exception == null) {
            // Entries reach the audit delegate only when this command type is enabled and the
            // device was found.
            if (CommandSupport.isEnabled(CommandType.ReceiveAuditEvents)) {
                List entries = new ArrayList();
                for (AuditEventRecord record : (List<AuditEventRecord>) this.batch) {
                    AuditEventData eventData = new AuditEventData();
                    eventData.payload = record.payload;
                    eventData.eventTime = AuditTimes.convert(record.eventTime);
                    entries.add(MLAuditTrailEntry.fromEventData(eventData));
                }
                MLAuditTrailEntry[] entryArray = new MLAuditTrailEntry[entries.size()];
                entries.toArray(entryArray);
                if (this.service != null) {
                    this.service.auditDelegate.onAuditTrail(this.service, entryArray);
                }
            }
            // On success every record is marked sent, whether or not entries were delivered.
            for (AuditEventRecord record : (List<AuditEventRecord>) this.batch) {
                Tasks.run(new AuditEventSentTask(record));
            }
        } else {
            // On failure no record in the batch is marked sent.
            this.parent.delegate.onResult(null, exception);
        }
    }
}
