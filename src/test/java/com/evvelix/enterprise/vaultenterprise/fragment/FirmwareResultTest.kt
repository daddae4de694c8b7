package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.FirmwareUpdateViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.FirmwareUpdateViewModel.FirmwareUpdateResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.apiserver.ApiServer

/** The locks list tells once how the last firmware update ended. */
@RunWith(RobolectricTestRunner::class)
class FirmwareResultTest {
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

    @Test
    fun finishedUpdateIsToldOnReturnToTheList() {
        lateinit var firmware: FirmwareUpdateViewModel
        app.scenario.onActivity { firmware = ViewModelProvider(it)[FirmwareUpdateViewModel::class.java] }
        // the update screen, opened from the list, ends well and hands back to the list
        app.navigate(R.id.activateDeviceFragment, Bundle())
        app.waitUntil("another screen") { app.destination() == R.id.activateDeviceFragment }
        firmware.completeUpdate("G7H8J9", FirmwareUpdateResult.Success)
        app.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

        app.waitUntil("the result") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals("The lock's firmware is up to date.", message)
        assertNull(firmware.firmwareUpdateResult)
    }
}
