package com.evvelix.enterprise.vaultenterprise.wearable.service;

import android.content.Intent;
import android.util.Log;

import app.wear.WearDataHandler;

import b6.i_2;
import b6.u_2;

import c6.y2_2;

import com.evvelix.enterprise.vaultenterprise.wearable.activity.MainWearableActivity;

import config.WearableConfig;

public final class DataService extends u_2 {

    public final String TAG;
    public static final int NO_FLAGS = 0;
    public DataService() {
        super();
        this.TAG = "DataService";
    }

    @Override
    public final void d(i_2 dataEvents) {
        String msg = "onDataChanged: " + dataEvents;
        Log.d(TAG, msg);
        // All data changes go to the shared handler, tagged with this service's name.
        WearDataHandler.handleDataChanged(dataEvents, this, "DataService", null);
    }

    @Override
    public final void e(y2_2 messageEvent) {
        String msg = "onMessageReceived: " + messageEvent;
        Log.d(TAG, msg);
        WearableConfig.MessagePaths startWearableActivity = WearableConfig.Companion;
        String path = "/start-activity";
        // Only this message path starts the activity. Every other message is just logged.
        if (messageEvent.s.equals(path)) {
            Intent intent = new Intent(this, MainWearableActivity.class);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android requires when a Service starts an
            // activity.
            intent.addFlags(268435456);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }
}
