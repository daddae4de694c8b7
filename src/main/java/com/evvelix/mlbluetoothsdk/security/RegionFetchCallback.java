package com.evvelix.mlbluetoothsdk.security;

import com.evvelix.mlbluetoothsdk.enums.MLRegion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import internal.AuditEventRecord;
import internal.AuditUpload;
import internal.DeviceDirectory;
import internal.KnownDevice;
import internal.ResultCallback;
import internal.Tasks;
import internal.UploadService;

/**
 * Uploads one device's stored audit records in batches under a single region. On success the
 * delegate is not called here; only errors reach it.
 */
final class RegionFetchCallback implements ResultCallback {
    final ResultCallback delegate;
    private DeviceDirectory client;
    private String key;

    RegionFetchCallback(ResultCallback callback, DeviceDirectory client, String key) {
        this.delegate = callback;
        this.client = client;
        this.key = key;
    }

    @Override
    public final void onResult(Object result, Exception exception) {
        List list = (List) result;
        if (exception == null) {
            // With no records, nothing is uploaded and the delegate is not called.
            if (list.size() == 0) {
                return;
            }
            KnownDevice device = this.client.findDevice(this.key);
            // Split into batches of consecutive records sharing a group key, at most 250 per batch
            List batches = new ArrayList();
            List current = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                if (current.isEmpty()) {
                    current.add((AuditEventRecord) list.get(i));
                } else if (current.size() > 249) {
                    batches.add(new ArrayList(current));
                    current.clear();
                    current.add((AuditEventRecord) list.get(i));
                } else if (((AuditEventRecord) list.get(i)).groupKey == ((AuditEventRecord) current.get(0)).groupKey) {
                    current.add((AuditEventRecord) list.get(i));
                } else {
                    batches.add(new ArrayList(current));
                    current.clear();
                    current.add((AuditEventRecord) list.get(i));
                }
            }
            if (current.size() > 0) {
                batches.add(new ArrayList(current));
            }
            // First record with a known region decides; otherwise fall back to the device's region
            Iterator it = list.iterator();
            MLRegion region = null;
            while (it.hasNext()) {
                region = MLRegion.fromValue(((AuditEventRecord) it.next()).regionCode);
                if (region != null) {
                    break;
                }
            }
            // One region covers every batch. With no region on any record and no known device, the
            // delegate gets an error and nothing is uploaded.
            if (region == null) {
                if (device == null) {
                    this.delegate.onResult(null, new Exception());
                    return;
                }
                region = device.region;
            }
            for (List batch : (List<List>) batches) {
                // Every batch holds at least one record, which buildReleasable requires.
                AuditUpload upload = RegionSync.buildReleasable(batch);
                if (batch.size() > 0) {
                    UploadService uploadService = UploadService.getInstance();
                    ResultCallback auditCallback = new AuditEventCallback(this, batch, device);
                    // Copied into an effectively final local so the lambda can capture it.
                    MLRegion batchRegion = region;
                    Tasks.run(() -> UploadService.uploadAuditEvents(uploadService, batchRegion, upload,
                            auditCallback));
                }
            }
            return;
        }
        this.delegate.onResult(null, exception);
    }
}
