/*
 * Receives Wearable data and message events for the watch app. Data changes are logged and
 * forwarded to WearDataHandler with this service as context. A message starts MainWearableActivity
 * only when its path equals the StartActivity path; any other message is just logged.
 */
package com.evvelix.enterprise.vaultenterprise.wearable.service;

import android.content.Intent;
import android.util.Log;

import app.wear.WearDataHandler;

import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import com.evvelix.enterprise.vaultenterprise.wearable.activity.MainWearableActivity;

import com.evvelix.common.model.DataPath;

public final class DataService extends WearableListenerService {

    public final String TAG;
    public static final int NO_FLAGS = 0;
    public DataService() {
        super();
        this.TAG = "DataService";
    }

    @Override
    public final void onDataChanged(DataEventBuffer dataEvents) {
        String msg = "onDataChanged: " + dataEvents;
        Log.d(TAG, msg);
        // Passes the fixed tag and null alongside the buffer, so the handler gets this service as
        // context.
        WearDataHandler.handleDataChanged(dataEvents, this, "DataService", null);
    }

    @Override
    public final void onMessageReceived(MessageEvent messageEvent) {
        String msg = "onMessageReceived: " + messageEvent;
        Log.d(TAG, msg);
        String path = DataPath.StartActivity.path;
        // The comparison is exact, so a path differing only in case or with a trailing segment
        // does not start the activity.
        if (messageEvent.getPath().equals(path)) {
            Intent intent = new Intent(this, MainWearableActivity.class);
            intent.addFlags(268435456);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }
}
