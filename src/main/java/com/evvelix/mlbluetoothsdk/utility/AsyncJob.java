package com.evvelix.mlbluetoothsdk.utility;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a background thread and hands results back on the main thread.
 */
public class AsyncJob<T> {

    /** Daemon threads, so pending work never keeps the process alive. */
    private static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "AsyncJob");
        thread.setDaemon(true);
        return thread;
    });

    private AsyncAction<T> actionInBackground;
    private AsyncResultAction<T> actionOnMainThread;

    public interface OnBackgroundJob {
        void doOnBackground();
    }

    public interface AsyncAction<ActionResult> {
        ActionResult doAsync();
    }

    public interface AsyncResultAction<ActionResult> {
        void onResult(ActionResult result);
    }

    /**
     * Runs the job on a pooled background thread and returns at once.
     */
    public static void doInBackground(final OnBackgroundJob onBackgroundJob) {
        executor.execute(onBackgroundJob::doOnBackground);
    }

    public void setActionInBackground(AsyncAction<T> actionInBackground) {
        this.actionInBackground = actionInBackground;
    }

    public void setActionOnResult(AsyncResultAction<T> actionOnMainThread) {
        this.actionOnMainThread = actionOnMainThread;
    }

    /**
     * Runs the background action, then posts its result to the result action on the main thread.
     */
    public void start() {
        executor.execute(() -> {
            final T result = actionInBackground.doAsync();
            if (actionOnMainThread != null) {
                new Handler(Looper.getMainLooper()).post(() -> actionOnMainThread.onResult(result));
            }
        });
    }

    public static class AsyncJobBuilder<T> {
        private AsyncAction<T> asyncAction;
        private AsyncResultAction<T> asyncResultAction;

        public AsyncJobBuilder<T> doInBackground(AsyncAction<T> action) {
            asyncAction = action;
            return this;
        }

        public AsyncJobBuilder<T> doWhenFinished(AsyncResultAction<T> action) {
            asyncResultAction = action;
            return this;
        }

        public AsyncJob<T> create() {
            AsyncJob<T> asyncJob = new AsyncJob<>();
            asyncJob.setActionInBackground(asyncAction);
            asyncJob.setActionOnResult(asyncResultAction);
            return asyncJob;
        }
    }
}
