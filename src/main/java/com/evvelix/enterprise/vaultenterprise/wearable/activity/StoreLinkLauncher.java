/*
 * Builds a browsable VIEW intent for a store details URI, asks the Wearable node client for
 * connected nodes, and hands the activity and intent to PlayStoreLauncher on the main thread when
 * that query succeeds.
 */
package com.evvelix.enterprise.vaultenterprise.wearable.activity;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import wearable.PlayStoreLauncher;

public final class StoreLinkLauncher extends Lambda<Unit> implements Function0<Unit> {
    public StoreLinkLauncher(MainWearableActivity mainWearableActivity) {
        super(0);
        this.activity = mainWearableActivity;
    }

    @Override
    public final Unit invoke() {
        MainWearableActivity mainWearableActivity = this.activity;
        int code = MainWearableActivity.REQUEST_CODE;
        Intent intent = new Intent("android.intent.action.VIEW").addCategory("android.intent.category.BROWSABLE").setData(Uri.parse("market://details?id=com.example.app"));
        // The node query is asynchronous, so invoke returns before any node list arrives.
        Task<List<Node>> task = Wearable.getNodeClient(mainWearableActivity.getApplication()).getConnectedNodes();
        // Launch the store intent once the task succeeds
        PlayStoreLauncher onSuccessListener = new PlayStoreLauncher(mainWearableActivity, intent);
        // Only a success listener is registered, so a failed node query leads to no call into
        // PlayStoreLauncher.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccessListener::invoke);
        return Unit.INSTANCE;
    }

    public final MainWearableActivity activity;
}
