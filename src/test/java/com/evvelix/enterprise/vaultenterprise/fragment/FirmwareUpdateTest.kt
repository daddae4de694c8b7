package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.FirmwareUpdateViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.FirmwareUpdateViewModel.FirmwareUpdateResult
import com.evvelix.mlbluetoothsdk.MLBluetoothSDK
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.apiserver.ApiServer

/** A lock's firmware update screen; without the lock SDK's licence the update ends in its failure. */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateTest {
    private lateinit var server: ApiServer
    private lateinit var app: SignedInApp

    @Before
    fun start() {
        server = SignedInApp.startServer()
        app = SignedInApp(server, "admin@acme.example", "Admin-1234")
        app.signIn()
        app.launch()
        app.waitUntil("the locks list") { app.screen() is LocksListFragment && app.screen()?.view != null }
    }

    @After
    fun stop() {
        app.scenario.close()
        SignedInApp.stopServer(server)
    }

    private fun <T : View> view(id: Int): T = app.screen()!!.requireView().findViewById<T>(id)!!

    @Test
    fun updateWithTheSdkRefusedEndsInFailure() {
        assertNull(MLBluetoothSDK.getInstance())
        lateinit var firmware: FirmwareUpdateViewModel
        app.scenario.onActivity { firmware = ViewModelProvider(it)[FirmwareUpdateViewModel::class.java] }
        app.navigate(R.id.firmwareUpdateFragment, FirmwareUpdateFragmentArgs("D4E5F6", 12).toBundle())
        app.waitUntil("the update screen") { app.screen() is FirmwareUpdateFragment && app.screen()?.view != null }
        app.waitUntil("the lock") { view<TextView>(R.id.mTVDeviceName).text.toString() == "Key box" }
        assertEquals("Portable lock box", view<TextView>(R.id.mTVLockIcon).text.toString())

        app.waitUntil("the update's end") { firmware.finalStatus != null }
        assertEquals(FirmwareUpdateResult.Fail, firmware.finalStatus)
        assertEquals(View.GONE, view<View>(R.id.progressSpinner).visibility)
        app.scenario.onActivity {
            assertTrue(it.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        }

        // back on the list, the failure is told
        app.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        app.waitUntil("the result") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals(app.screen()!!.getString(R.string.firmware_update_failure), message)
    }

    @Test
    fun anEndedUpdateIsNotFailedLaterByTheWatchdog() {
        // the screen's timers run on a clock of the test's
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            lateinit var firmware: FirmwareUpdateViewModel
            app.scenario.onActivity { firmware = ViewModelProvider(it)[FirmwareUpdateViewModel::class.java] }
            app.navigate(R.id.firmwareUpdateFragment, FirmwareUpdateFragmentArgs("D4E5F6", 12).toBundle())
            app.waitUntil("the update's end") { firmware.finalStatus != null }
            // the lock reports the update done after all, as the update's callback hands it on
            firmware.completeUpdate("D4E5F6", FirmwareUpdateResult.Success)
            app.waitUntil("the success shown") { firmware.finalStatus == FirmwareUpdateResult.Success }

            // a minute after the last progress, well past the watchdog's 50 s
            firmware.state.startTimeAtLastProgressPoint = ZonedDateTime.now().minusSeconds(60)
            clock.advanceTimeBy(15, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(FirmwareUpdateResult.Success, firmware.firmwareUpdateResult)
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }
}
