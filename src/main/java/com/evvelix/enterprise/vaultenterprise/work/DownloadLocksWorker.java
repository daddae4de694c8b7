package com.evvelix.enterprise.vaultenterprise.work;

import profile.LockDownloadAction;
import profile.ProfileRefresher;
import profile.RefreshAction;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import flowable.FlowableWrapper;

import single.SingleMapper;
import single.SingleOf;
import single.SingleWithFallback;

import intrinsics.Checks;

import rx.Flowable;
import rx.Single;

import adapters.FlatMapper;
import adapters.ValueMapper;

import repository.LockRepository;

import fallback.ErrorHandler;

/**
 * Refreshes the profile and then downloads locks, returning one Result.
 */
public final class DownloadLocksWorker extends RxWorker {
    public final ProfileRefresher profileRefresher;
    public final LockRepository lockRepository;

    public DownloadLocksWorker(ProfileRefresher profileRefresherUtil, LockRepository lockRepository, Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.profileRefresher = profileRefresherUtil;
        this.lockRepository = lockRepository;
    }

    @Override
    public final Single<ListenableWorker.Result> createWork() {
        // When the repository is suspended, the worker finishes at once without refreshing the
        // profile or downloading locks.
        if (this.lockRepository.isSuspended) {
            ListenableWorker.Result.c_3 earlyResult = new ListenableWorker.Result.c_3();
            return new SingleOf<>(earlyResult);
        }

        Context applicationContext = this.getApplicationContext();
        Checks.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");

        // Refresh the profile, then run the lock download on the last emitted value
        Flowable profiles = this.profileRefresher.repository.source.getProfile();
        RefreshAction refreshAction = new RefreshAction(this.profileRefresher);
        // Integer.MAX_VALUE lets every emitted profile's refresh run with no limit on concurrent
        // inner sources.
        Flowable refreshed = profiles.flatMap(new FlatMapper(10, refreshAction), Integer.MAX_VALUE);
        FlowableWrapper lastValue = new FlowableWrapper<>(refreshed);
        // Uses the application context checked above, not a shorter-lived one.
        LockDownloadAction downloadAction = new LockDownloadAction(applicationContext, this.profileRefresher);
        ValueMapper mapper = new ValueMapper(10, downloadAction);
        SingleMapper mapped = new SingleMapper<>(lastValue, mapper);
        ErrorHandler errorHandler = new ErrorHandler();
        return new SingleWithFallback<>(mapped, errorHandler);
    }
}
