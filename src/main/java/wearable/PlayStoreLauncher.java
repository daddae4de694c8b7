/*
 * Callback that takes a list of nodes, asks the first one through RemoteActivityHelper to start
 * the stored intent, and then shows the outcome on the watch with a ConfirmationOverlay. An empty
 * list shows the failure overlay straight away. The remote request runs on a fresh single-thread
 * executor, which is shut down once the request completes or fails to start. The result listener
 * runs on the activity's main executor, so the overlays after a request are shown on the UI
 * thread.
 */
package wearable;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.wear.remote.interactions.RemoteActivityHelper;
import androidx.wear.widget.ConfirmationOverlay;

import com.google.android.gms.wearable.Node;

import com.evvelix.enterprise.vaultenterprise.wearable.activity.MainWearableActivity;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import logging.AppLogger;

public final class PlayStoreLauncher extends Lambda implements Function1 {
    public final MainWearableActivity activity;
    public final Intent intent;

    public PlayStoreLauncher(MainWearableActivity mainWearableActivity, Intent intent) {
        super(1);
        this.activity = mainWearableActivity;
        this.intent = intent;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        List list = (List) obj;
        final MainWearableActivity mainWearableActivity = this.activity;
        // Only the first node is used; any others in the list are ignored.
        if (list.size() > 0) {
            Node node = (Node) list.get(0);
            AppLogger.Companion.log("WearPair", "Launch VE Play Store");
            // A new executor is made on each call, so every path shuts it down; otherwise its
            // worker thread could outlive the request.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Context applicationContext = mainWearableActivity.getApplicationContext();
            RemoteActivityHelper remoteActivityHelper = new RemoteActivityHelper(applicationContext, executorService);
            try {
                // lets the checked exception below be caught
                if (false) {
                    throw (RemoteActivityHelper.RemoteIntentException) null;
                }
                Intent intent = this.intent;
                String nodeId = node.getId();
                // When the request to the phone is done, the watch tells the user to look at the
                // phone; a refused request shows the failure overlay, as no phone does below.
                final ListenableFuture<Void> future = remoteActivityHelper.startRemoteActivity(intent, nodeId);
                // The listener only runs once the future is done, so get() does not block; a
                // refused request comes out of it as an ExecutionException.
                future.addListener(() -> {
                    executorService.shutdown();
                    try {
                        future.get();
                        new ConfirmationOverlay().setType(ConfirmationOverlay.OPEN_ON_PHONE_ANIMATION).showOn(mainWearableActivity);
                    } catch (Exception ex) {
                        AppLogger.Companion.log("WearPair", ex.toString());
                        new ConfirmationOverlay().setType(ConfirmationOverlay.FAILURE_ANIMATION).showOn(mainWearableActivity);
                    }
                }, ContextCompat.getMainExecutor(mainWearableActivity));
            } catch (RemoteActivityHelper.RemoteIntentException e) {
                // Starting failed before any future existed, so no listener will shut the executor
                // down.
                executorService.shutdown();
                String message = e.getMessage();
                // A null message falls back to the exception's name, so the log line is never
                // empty.
                if (message == null) {
                    message = "RemoteIntentException";
                }
                AppLogger.Companion.log("WearPair", message);
                // runOnUiThread runs the overlay at once if already on the UI thread, or posts it
                // there otherwise.
                mainWearableActivity.runOnUiThread(() -> new ConfirmationOverlay().setType(ConfirmationOverlay.FAILURE_ANIMATION).showOn(mainWearableActivity));
            }
        } else {
            new ConfirmationOverlay().setType(ConfirmationOverlay.FAILURE_ANIMATION).showOn(mainWearableActivity);
        }
        // Unit.INSTANCE is returned on every path to meet the Function1 contract.
        return Unit.INSTANCE;
    }
}
