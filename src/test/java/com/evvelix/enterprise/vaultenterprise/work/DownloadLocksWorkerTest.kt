package com.evvelix.enterprise.vaultenterprise.work

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.fragment.SignedInApp
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer

/** The background download of the locks, as WorkManager gets it from the app, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class DownloadLocksWorkerTest {
    private val app get() = VaultEnterpriseApp.instance!!
    private val lockRepository get() = app.component!!.lockRepository()

    @Before
    fun signIn() = SignedInApp(server, "admin@acme.example", "Admin-1234").signIn()

    /** The worker that WorkManager's factory of the app builds for a run. */
    private fun worker(): ListenableWorker {
        val executor = Executors.newSingleThreadExecutor()
        val factory = app.workManagerConfiguration.workerFactory
        val parameters = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, Dispatchers.Default, WorkManagerTaskExecutor(executor), factory,
            // the download reports no progress and runs in the background
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() },
        )
        return factory.createWorkerWithDefaultFallback(app, DownloadLocksWorker::class.java.name, parameters)!!
    }

    private fun storedLockNames(): List<String> =
        lockRepository.lockDao.getAll().subscribeOn(Schedulers.io()).blockingGet().map { it.name }

    @Test
    fun aRunDownloadsTheLocksOfTheSignedInUser() {
        val worker = worker() as DownloadLocksWorker
        val result = worker.createWork().blockingGet()
        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(listOf("Front gate", "Key box"), storedLockNames())
    }

    @Test
    fun aRunWhileTheRepositoryIsSuspendedDownloadsNothing() {
        lockRepository.isSuspended = true
        val result = (worker() as DownloadLocksWorker).createWork().blockingGet()
        assertEquals(ListenableWorker.Result.success(), result)
        assertTrue(storedLockNames().isEmpty())
    }

    @Test
    fun theAppSchedulesTheDownloadEveryFifteenMinutes() {
        val scheduled = WorkManager.getInstance(app).getWorkInfosForUniqueWork(AppWorkerFactory.DOWNLOAD_LOCKS).get()
        assertEquals(1, scheduled.size)
        assertEquals(WorkInfo.State.ENQUEUED, scheduled[0].state)
        assertEquals(PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, scheduled[0].periodicityInfo!!.repeatIntervalMillis)
    }

    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = SignedInApp.startServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = SignedInApp.stopServer(server)
    }
}
