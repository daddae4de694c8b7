package com.evvelix.enterprise.vaultenterprise.viewmodel.ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.mlbluetoothsdk.MLBluetoothSDK
import com.evvelix.mlbluetoothsdk.bluetoothscanner.Scanner
import com.evvelix.mlbluetoothsdk.errors.MLInvalidLicenseException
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
}
