/*
 * Handles the result of a Wear OS capability lookup made for the main wearable activity. On
 * failure it logs and refreshes the view state, leaving the view model's node as it was. On
 * success it logs how many nodes report the capability, picks one with
 * MainWearableActivity.pickBestNode, stores it in the view model's node field and then refreshes
 * the view state.
 */
package wearable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Node;

import com.evvelix.enterprise.vaultenterprise.wearable.activity.MainWearableActivity;

import java.util.Set;

import logging.AppLog;

import viewmodel.WearViewModel;

import viewstate.ViewStateUpdater;

public final class CapabilityResultListener implements OnCompleteListener<CapabilityInfo> {
    public final MainWearableActivity activity;

    public CapabilityResultListener(MainWearableActivity mainWearableActivity) {
        this.activity = mainWearableActivity;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<CapabilityInfo> task) {
        int i = MainWearableActivity.defaultCode;
        MainWearableActivity mainWearableActivity = this.activity;
        if (!task.isSuccessful()) {
            int level = AppLog.level;
            AppLog.Companion.log("WearLocksActivity", "Capability request failed to return any results.");
            ViewStateUpdater.update(mainWearableActivity.getViewModel());
            return;
        }
        int level = AppLog.level;
        CapabilityInfo capabilityInfo = task.getResult();
        // getResult can be null even on success, so the count is logged as null rather than
        // throwing.
        Set<Node> nodes = capabilityInfo != null ? capabilityInfo.getNodes() : null;
        AppLog.Companion.log("WearLocksActivity", "Capability request succeeded. nodes with app = " + (nodes == null ? null : Integer.valueOf(nodes.size())));
        CapabilityInfo latestInfo = task.getResult();
        Set<Node> latestNodes = latestInfo != null ? latestInfo.getNodes() : null;
        AppLog.Companion.log("WearLock", "nodes with app = " + (latestNodes == null ? null : Integer.valueOf(latestNodes.size())));
        Node bestNode = null;
        // With null info, bestNode stays null and the view model's node is cleared.
        if (latestInfo != null) {
            bestNode = MainWearableActivity.pickBestNode(latestInfo.getNodes());
        }
        WearViewModel viewModel = mainWearableActivity.getViewModel();
        // The node is set before update, which receives this same view model.
        viewModel.node = bestNode;
        ViewStateUpdater.update(viewModel);
    }
}
