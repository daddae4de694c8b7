/*
 * A background job that, unless the lock repository reports itself suspended, waits for the last
 * lock list from the profile refresher and hands it to ProfileRefresherUtil.startWorker, whose
 * result becomes this job's result. Any error on that path is turned into a result by
 * ProfileRefresherUtil.toWrapped instead of failing the Single.
 */
package com.evvelix.enterprise.vaultenterprise.work;

import com.evvelix.enterprise.core.model.Lock;
import com.evvelix.enterprise.vaultenterprise.utils.ProfileRefresherUtil;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;

import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;

public final class DownloadLocksWorker extends RxWorker {
    public final ProfileRefresherUtil profileRefresher;
    public final LockRepository lockRepository;

    public DownloadLocksWorker(ProfileRefresherUtil profileRefresherUtil, LockRepository lockRepository, Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.profileRefresher = profileRefresherUtil;
        this.lockRepository = lockRepository;
    }

    @Override
    public final Single<ListenableWorker.Result> createWork() {
        // A suspended repository ends the job at once with success, so nothing is refreshed or
        // started.
        if (this.lockRepository.isSuspended) {
            ListenableWorker.Result earlyResult = ListenableWorker.Result.success();
            return Single.just(earlyResult);
        }

        Context applicationContext = this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");

        // Refresh the profile (the session, then the locks downloaded into the table), then run the
        // lock download to the watch on the last emitted list
        Single<List<Lock>> lastValue = this.profileRefresher.getLocks().lastOrError();
        // lastOrError fails with NoSuchElementException if getLocks completes without emitting,
        // and that error also goes through toWrapped.
        Single<ListenableWorker.Result> mapped = lastValue.flatMap(locks -> ProfileRefresherUtil.startWorker(applicationContext, this.profileRefresher, locks));
        return mapped.onErrorReturn(ProfileRefresherUtil::toWrapped);
    }
}
