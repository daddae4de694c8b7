/* Stand-in for Google Play Core's in-app update library (see AppUpdateManagerFactory): the Play
 * Store answers that no update is available, and an update flow is never started. */
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AppUpdateManager {
    /** Activity.RESULT_CANCELED: the flow did not run. */
    private static final int RESULT_CANCELED = 0;

    private final String packageName;

    AppUpdateManager(String packageName) {
        this.packageName = packageName;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(packageName, AppUpdateInfo.UPDATE_NOT_AVAILABLE));
    }

    public Task<Integer> startUpdateFlow(AppUpdateInfo info, Activity activity, AppUpdateOptions options) {
        return Tasks.forResult(RESULT_CANCELED);
    }
}
