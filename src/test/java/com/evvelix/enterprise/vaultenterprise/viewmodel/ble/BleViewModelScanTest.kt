package com.evvelix.enterprise.vaultenterprise.viewmodel.ble

import analytics.Analytics
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.RoleSchedule
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.repository.FellowshipCustomerRepository
import com.evvelix.mlbluetoothsdk.MLBluetoothSDK
import com.evvelix.mlbluetoothsdk.bluetoothscanner.Scanner
import com.evvelix.mlbluetoothsdk.errors.MLInvalidLicenseException
import config.AppConfig
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import logging.BleLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import service.DisconnectCallback
import support.AppViewModelFactory

/**
 * Scanning from the Bluetooth view model as the app builds it, with an SDK made past the licence
 * the way the SDK's own tests make it (the app itself has no licence key): the scan reaches the
 * SDK's Scanner service and stops there.
 */
@RunWith(RobolectricTestRunner::class)
class BleViewModelScanTest {

    private val app = VaultEnterpriseApp.instance!!
    private lateinit var sdk: MLBluetoothSDK

    /** The SDK's broadcast receivers live on in the process: the SDK stops as the app would end it. */
    @After
    fun stopSdk() = sdk.stopSDK()

    @Test
    fun scanStartAndStopReachTheScannerService() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        assertThrows(MLInvalidLicenseException::class.java) { MLBluetoothSDK.getInstance("", app) }
        sdk = MLBluetoothSDK::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        val scanner = Robolectric.buildService(Scanner::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, Scanner::class.java), scanner.onBind(Intent(app, Scanner::class.java))
        )
        val factory = app.component!!.viewModelFactory() as AppViewModelFactory
        val bleViewModel = factory.bleViewModelFactory.get().create(sdk)
        assertTrue(bleViewModel.isAvailable)

        // A session binds the scanner with the view model as its delegate; without the
        // permissions, Bluetooth being ready starts no scan yet.
        bleViewModel.startScanning()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Scanner::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertSame(bleViewModel, MLBluetoothSDK.getScannerDelegate())
        assertTrue(bleViewModel.scanner.scanSession!!.isActive)
        assertNull(sdk.scanner.scanCallback)

        // With them, a scan request starts the scan in the Scanner (whose filters stop at the
        // service UUIDs the build has lost; the view model logs that and goes on).
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        bleViewModel.requestScan()
        assertNotNull(sdk.scanner.scanCallback)

        bleViewModel.resetState()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(sdk.scanner.scanCallback)
        assertFalse(sdk.scanner.isScanning)
        assertFalse(bleViewModel.scanner.scanSession!!.isActive)
    }

    @Test
    fun aLockOutsideItsRoleScheduleStaysAsleepAfterAReset() {
        // A standard user of customer 7 whose role schedule has no day: the lock it covers is never
        // to be used, while a lock of a group the user administers may be used at any time.
        val scheduled = lock(1, "A1B2C3", groupAdmin = false)
        val administered = lock(2, "D4E5F6", groupAdmin = true)
        Completable.fromAction {
            AuthorizationRepository().authorizationDao.write(Authorization().apply {
                userName = "user@acme.example"
                userInfo = Authorization.UserInfo().apply { customerId = 7 }
            })
            app.component!!.lockRepository().lockDao.saveAll(listOf(scheduled, administered))
            FellowshipCustomerRepository().roleScheduleDAO.save(listOf(RoleSchedule().apply {
                role = "STANDARD_USER"
                customerId = 7
                startHour = 9
                endHour = 17
            }))
        }.subscribeOn(Schedulers.io()).blockingAwait()
        assertThrows(MLInvalidLicenseException::class.java) { MLBluetoothSDK.getInstance("", app) }
        sdk = MLBluetoothSDK::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        val bleViewModel = bleViewModelOnTheMainLooper()
        val discoverBoth = {
            bleViewModel.didDiscoverDevice(scheduled.deviceId)
            bleViewModel.didDiscoverDevice(administered.deviceId)
        }

        discoverBoth()
        waitUntil("the stored locks and schedules") {
            bleViewModel.awakeStateOf(administered) && !bleViewModel.awakeStateOf(scheduled)
        }

        // Bluetooth off and on: the scanner finds both locks again, and the view model reads the stored
        // locks and schedules again.
        bleViewModel.resetState()
        discoverBoth()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(bleViewModel.awakeStateOf(administered))
        assertFalse(bleViewModel.awakeStateOf(scheduled))
    }

    /** A lock of customer 7 with an access profile in force for a year (a lock ready to connect). */
    private fun lock(id: Int, deviceId: String, groupAdmin: Boolean): Lock =
        app.component!!.lockRepository().lockHelper.newLock().apply {
            this.id = id
            this.deviceId = deviceId
            name = deviceId
            number = deviceId
            customerId = 7
            isGroupAdmin = groupAdmin
            profile.accessProfile = "a2V5|cHJvZmlsZQ=="
            profile.expiresOn = ZonedDateTime.now().plusYears(1)
        }

    /**
     * The view model as BleViewModelFactory builds it, but with its background jobs on the main
     * looper, so that they run when the test lets the looper run.
     */
    private fun bleViewModelOnTheMainLooper(): BleViewModel {
        val factory = app.component!!.viewModelFactory() as AppViewModelFactory
        val locks = factory.lockRepository.get()
        val authorizations = AuthorizationRepository().authorizationDao
        return BleViewModel(
            sdk, locks, DisconnectCallback(authorizations), authorizations, FellowshipCustomerRepository().roleScheduleDAO,
            locks.lockDao, Analytics(), AppConfig(factory.preferenceStore.get()), BleLogger(), Dispatchers.Main, Dispatchers.Main,
        )
    }

    /** Runs the main thread (the stored data is read in the background) until the condition holds. */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000L
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
