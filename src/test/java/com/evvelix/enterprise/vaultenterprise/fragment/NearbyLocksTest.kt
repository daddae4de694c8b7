package com.evvelix.enterprise.vaultenterprise.fragment

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.viewmodel.ble.BleViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel
import com.evvelix.mlbluetoothsdk.MLBluetoothSDK
import com.evvelix.mlbluetoothsdk.bluetoothscanner.Scanner
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.apiserver.ApiServer

/**
 * The nearby section of the locks list: it follows Bluetooth through the app's receiver, and
 * without the lock SDK's licence the app runs on with its Bluetooth jobs unavailable.
 */
@RunWith(RobolectricTestRunner::class)
class NearbyLocksTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: ApiServer
    private lateinit var app: SignedInApp

    @Before
    fun start() {
        server = SignedInApp.startServer()
        app = SignedInApp(server, "admin@acme.example", "Admin-1234")
        setBluetooth(true)
        app.signIn()
        app.launch()
        waitForText("Front gate")
    }

    @After
    fun stop() = SignedInApp.stopServer(server)

    private fun setBluetooth(on: Boolean) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on)
        VaultEnterpriseApp.appContext().sendBroadcast(
            Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF)
        )
    }

    private fun waitForText(text: String) =
        compose.waitUntil(WAIT_MILLIS) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun <T : androidx.lifecycle.ViewModel> viewModel(type: Class<T>): T {
        var model: T? = null
        app.scenario.onActivity { model = ViewModelProvider(it)[type] }
        return model!!
    }

    @Test
    fun nearbySectionFollowsBluetoothOffAndOn() {
        setBluetooth(false)
        waitForText("Bluetooth is off")
        assertFalse(viewModel(LocksListViewModel::class.java).awakeListState.isBluetoothOn)

        setBluetooth(true)
        waitForText("Bluetooth locks are unavailable")
        assertTrue(viewModel(LocksListViewModel::class.java).awakeListState.isBluetoothOn)
    }

    @Test
    fun refusedSdkLeavesTheListWithBluetoothUnavailable() {
        waitForText("Bluetooth locks are unavailable")
        assertNull(MLBluetoothSDK.getInstance())

        val ble = viewModel(BleViewModel::class.java)
        assertFalse(ble.isAvailable)
        ble.startScanning()
        ble.requestScan()
        ble.unlockPrimary("1A2B3C")
        // no scanner service is started (the live sync's may be), and the list stays
        val started = generateSequence { shadowOf(VaultEnterpriseApp.instance!!).nextStartedService }.toList()
        assertTrue(started.none { it.component?.className == Scanner::class.java.name })
        waitForText("Key box")
    }

    private companion object {
        const val WAIT_MILLIS = 60_000L
    }
}
