package com.evvelix.mlbluetoothsdk.security;

import com.evvelix.mlbluetoothsdk.enums.MLRegion;

import java.util.LinkedHashMap;
import java.util.List;

import internal.DeviceDirectory;
import internal.ReportBatch;
import internal.ResultCallback;
import internal.SdkLog;
import internal.Tasks;
import internal.UploadService;

/**
 * Uploads stored reports with one request per region. A load exception is passed to the delegate,
 * and success is not reported to the delegate.
 */
final class RegionUploadCallback implements ResultCallback {
    private DeviceDirectory client;
    final ResultCallback delegate;

    RegionUploadCallback(DeviceDirectory client, ResultCallback callback) {
        this.client = client;
        this.delegate = callback;
    }

    @Override
    public final void onResult(Object result, Exception exception) {
        if (exception != null) {
            this.delegate.onResult(null, exception);
            return;
        }
        LinkedHashMap batchesByRegion = RegionSync.groupReportsByRegion((List) result, this.client);
        // Null means there is no client or a region could not be resolved; then nothing is
        // uploaded and the delegate is not called.
        if (batchesByRegion != null) {
            for (int i = 0; i < batchesByRegion.size(); i++) {
                // LinkedHashMap keys and values iterate in the same insertion order, so index i
                // pairs each region with its batch.
                ReportBatch batch = (ReportBatch) batchesByRegion.values().toArray()[i];
                MLRegion region;
                try {
                    region = (MLRegion) batchesByRegion.keySet().toArray()[i];
                } catch (Exception e) {
                    SdkLog.log("Region is null or error: " + e.getMessage());
                    // If the region can't be read, the batch goes to NorthAmerica.
                    region = MLRegion.NorthAmerica;
                }
                if (batch.itemArray.length > 0) {
                    UploadService uploadService = UploadService.getInstance();
                    ResultCallback failureCallback = new FailureCallback(this, batch);
                    MLRegion batchRegion = region;
                    Tasks.run(() -> UploadService.uploadReports(uploadService, batchRegion, batch,
                            failureCallback));
                }
            }
        }
    }
}
