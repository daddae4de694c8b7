package com.evvelix.enterprise.vaultenterprise.work

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.utils.ProfileRefresherUtil
import java.util.concurrent.TimeUnit

/**
 * WorkManager's factory of the app's workers (VaultEnterpriseApp hands it over as its
 * configuration): DownloadLocksWorker gets a profile refresher and the app's lock repository, the
 * one whose isSuspended tells of a download running in the app. Other workers WorkManager builds
 * itself.
 */
class AppWorkerFactory : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? = when (workerClassName) {
        DownloadLocksWorker::class.java.name -> DownloadLocksWorker(
            ProfileRefresherUtil(),
            VaultEnterpriseApp.instance!!.component!!.lockRepository(),
            appContext,
            workerParameters,
        )
        else -> null
    }

    companion object {
        /** The name of the background download of the locks, scheduled once for the app. */
        const val DOWNLOAD_LOCKS = "DownloadLocks"

        /**
         * Downloads the signed-in user's locks in the background (and hands them to the watch) every
         * 15 minutes, WorkManager's shortest period, while a network is connected. The first run
         * comes one period after the app's start: the locks list downloads them itself when it
         * opens. A schedule made earlier is kept.
         */
        @JvmStatic
        fun scheduleLockDownloads(context: Context) {
            val request = PeriodicWorkRequest.Builder(
                DownloadLocksWorker::class.java,
                PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS,
                TimeUnit.MILLISECONDS,
            )
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInitialDelay(PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS)
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(DOWNLOAD_LOCKS, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
