package com.evvelix.mlbluetoothsdk.security;

import internal.ReportBatch;
import internal.ReportItem;
import internal.ReportSentTask;
import internal.ResultCallback;
import internal.Tasks;

/**
 * Handles completion of one report batch. Success queues a sent-task for each item's device id;
 * failure goes to the parent's delegate.
 */
final class FailureCallback implements ResultCallback {
    private RegionUploadCallback parent;
    private ReportBatch failure;

    FailureCallback(RegionUploadCallback regionUploadCallback, ReportBatch batch) {
        this.parent = regionUploadCallback;
        this.failure = batch;
    }

    @Override
    public final void onResult(Object result, Exception exception) {
        if (exception == null) {
            for (ReportItem item : this.failure.itemArray) {
                Tasks.run(new ReportSentTask(item.deviceId));
            }
        } else {
            this.parent.delegate.onResult(null, exception);
        }
    }
}
