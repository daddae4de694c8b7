package wearable;

import android.content.Context;
import android.content.Intent;

import androidx.activity.p_2;
import androidx.wear.remote.interactions.RemoteActivityHelper;

import app.dispatch.d1_2;
import app.dispatch.t0_2;
import app.dispatch.u0_2;
import app.dispatch.u1_2;

import com.google.android.gms.wearable.Node;

import com.evvelix.enterprise.vaultenterprise.wearable.activity.MainWearableActivity;

import f0.o_2;

import ha.s_2;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import logging.AppLog;

/**
 * Given the list of nodes, opens the intent on the first node's device. An empty list takes the
 * else branch instead of a remote launch.
 */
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
        // Only the first node is used, and any others in the list are ignored.
        if (list.size() > 0) {
            Node node = (Node) list.get(0);
            int i = AppLog.level;
            AppLog.Companion.log("WearPair", "Launch VE Play Store");
            // Each call creates a new single-thread executor and hands it to RemoteActivityHelper.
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
                i2.b_2.d_2 future = i2.b_2.a(new l4.a_2(intent, remoteActivityHelper, nodeId));
                p_2 listener = new p_2(2, mainWearableActivity);
                ja.c_2 defaultDispatcher = u0_2.a;
                u1_2 mainDispatcher = s_2.a;
                // If the dispatcher is a d1_2 with a non-null G0() executor, the listener runs on
                // that executor. Otherwise it runs on a t0_2 built from the dispatcher.
                d1_2 executorDispatcher;
                if ((Object) mainDispatcher instanceof d1_2) {
                    executorDispatcher = (d1_2) (Object) mainDispatcher;
                } else {
                    executorDispatcher = null;
                }
                Executor executor;
                if (executorDispatcher == null || (executor = executorDispatcher.G0()) == null) {
                    executor = new t0_2(mainDispatcher);
                }
                future.s.g(listener, executor);
            } catch (RemoteActivityHelper.RemoteIntentException e) {
                int level = AppLog.level;
                String message = e.getMessage();
                // An exception message can be null, so a fixed fallback keeps the log entry
                // non-empty.
                if (message == null) {
                    message = "RemoteIntentException";
                }
                AppLog.Companion.log("WearPair", message);
                // runOnUiThread runs the block at once when already on the UI thread, and posts it
                // to that thread otherwise.
                mainWearableActivity.runOnUiThread(new o_2(3, mainWearableActivity));
            }
        } else {
            m4.b_2 overlay = new m4.b_2();
            overlay.a = 1;
            overlay.a(mainWearableActivity);
        }
        return Unit.INSTANCE;
    }
}
