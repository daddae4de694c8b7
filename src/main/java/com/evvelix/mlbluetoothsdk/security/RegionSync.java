package com.evvelix.mlbluetoothsdk.security;

import android.util.Base64;

import com.evvelix.mlbluetoothsdk.enums.MLRegion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import internal.AuditEventRecord;
import internal.AuditUpload;
import internal.AuditUploadEvent;
import internal.DeviceDirectory;
import internal.KnownDevice;
import internal.LocalStore;
import internal.ReportBatch;
import internal.ReportItem;
import internal.ReportStore;
import internal.ResultCallback;
import internal.StoredReport;

public final class RegionSync {
    /**
     * Starting at the epoch means the first retryFetch always passes the throttle.
     */
    private static Date lastRun = new Date(0);
    private static long minIntervalMs = 400;

    RegionSync() {}

    // Ignored when called again within minIntervalMs of the last run
    public static void retryFetch(int attempt, int maxAttempts, DeviceDirectory client) {
        Date date = new Date();
        if (date.getTime() - lastRun.getTime() < minIntervalMs) {
            return;
        }
        lastRun = date;
        // The callback carries attempt + 1, so each failure moves the count on. The audit path and
        // the report path share it, and a failure arriving within 400 ms of the last run starts no
        // new run.
        RetryCallback retryCallback = new RetryCallback(attempt + 1, maxAttempts, client);
        LocalStore.shared.auditEvents.loadDeviceIds(new DeviceListCallback(client, retryCallback));
        ReportStore.loadAll(new RegionUploadCallback(client, retryCallback));
    }

    /**
     * Runs both uploads once, with no throttle and no retry.
     */
    public static void sync(DeviceDirectory client, ResultCallback<String> callback) {
        LocalStore.shared.auditEvents.loadDeviceIds(new DeviceListCallback(client, callback));
        ReportStore.loadAll(new RegionUploadCallback(client, callback));
    }

    public static void onRetry(int attempt, int maxAttempts, DeviceDirectory client, Exception exception) {
        // Example: retryFetch(0, 3, c) can run up to four times; a callback holding attempt 4
        // stops.
        if (exception != null && attempt <= maxAttempts) {
            retryFetch(attempt, maxAttempts, client);
        }
    }

    /**
     * The list must not be empty. sourceId and deviceId come only from the first record.
     */
    static AuditUpload buildReleasable(List<AuditEventRecord> list) {
        AuditUpload upload = new AuditUpload();
        upload.sourceId = ((AuditEventRecord) list.get(0)).sourceId;
        upload.deviceId = ((AuditEventRecord) list.get(0)).deviceId;
        List events = new ArrayList();
        for (AuditEventRecord record : list) {
            AuditUploadEvent event = new AuditUploadEvent();
            event.groupKey = record.groupKey;
            event.deviceId = record.deviceId;
            event.eventTime = record.eventTime;
            // payloadLength is the raw byte count, not the length of the Base64 text.
            event.payloadLength = record.payload.length;
            event.payloadBase64 = Base64.encodeToString(record.payload, Base64.NO_WRAP);
            events.add(event);
        }
        AuditUploadEvent[] eventArray = new AuditUploadEvent[events.size()];
        upload.events = (AuditUploadEvent[]) events.toArray(eventArray);
        return upload;
    }

    // Groups stored reports by region; returns null if there is no client or a region can't be resolved
    static LinkedHashMap groupReportsByRegion(List list, DeviceDirectory client) {
        if (client == null) {
            return null;
        }
        LinkedHashMap batchesByRegion = new LinkedHashMap();
        Map regionsByDevice = new HashMap();
        for (StoredReport report : (List<StoredReport>) list) {
            ReportItem item = new ReportItem();
            // An explicit region also updates the device's cached region, so later reports from
            // that device without a region reuse it.
            MLRegion region = MLRegion.fromValue(report.regionCode);
            if (region == null) {
                if (regionsByDevice.containsKey(report.deviceId)) {
                    region = (MLRegion) regionsByDevice.get(report.deviceId);
                } else {
                    KnownDevice device = client.findDevice(report.deviceId);
                    region = device == null ? null : device.region;
                    if (region == null) {
                        // A single unresolvable report drops the whole result, not just that
                        // report.
                        return null;
                    }
                    regionsByDevice.put(report.deviceId, region);
                }
            } else {
                regionsByDevice.put(report.deviceId, region);
            }
            // Regions keep the order in which they were first seen.
            if (!batchesByRegion.containsKey(region)) {
                batchesByRegion.put(region, new ReportBatch());
            }
            item.deviceId = report.deviceId;
            item.code = report.code;
            item.detail = report.detail;
            item.time = report.time;
            item.count = report.count;
            ((ReportBatch) batchesByRegion.get(region)).items.add(item);
        }
        for (ReportBatch batch : (Collection<ReportBatch>) batchesByRegion.values()) {
            // itemArray is filled only here, after every item has been added.
            batch.itemArray = (ReportItem[]) batch.items.toArray(new ReportItem[batch.items.size()]);
        }
        return batchesByRegion;
    }
}
