/*
 * Executor that runs each Runnable at once on the calling thread, so the work is done, or its
 * exception thrown, before execute returns.
 */
package wearable;

import com.evvelix.enterprise.vaultenterprise.wearable.activity.MainWearableActivity;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        int i = MainWearableActivity.defaultCode;
        runnable.run();
    }
}
