package com.evvelix.enterprise.vaultenterprise.fragment

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.evvelix.enterprise.vaultenterprise.R
import common.ALERT_TAG
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer

/**
 * Adding a lock from the locks list: the signed-in administrator enters a device id and its
 * activation code, and the app activates the device through the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ActivateDeviceTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: ApiServer
    private lateinit var app: SignedInApp

    @Before
    fun start() {
        server = SignedInApp.startServer()
        app = SignedInApp(server, "admin@acme.example", "Admin-1234")
        app.signIn()
        app.launch()
        waitForText("Front gate")
    }

    @After
    fun stop() {
        app.scenario.close()
        SignedInApp.stopServer(server)
    }

    private fun waitForText(text: String) =
        compose.waitUntil(WAIT_MILLIS) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** From the list's add menu to the activation screen, where the device id and code are typed and activated. */
    private fun activate(deviceId: String, code: String) {
        compose.onNodeWithContentDescription("Add a lock").performClick()
        compose.onNodeWithText("Enter an activation code").performClick()
        app.waitUntil("the activation screen") {
            app.destination() == R.id.activateDeviceFragment && app.screen()?.view?.findViewById<EditText>(R.id.deviceIdEditText) != null
        }
        val screen = app.screen()!!.requireView()
        screen.findViewById<EditText>(R.id.activationCodeEditText)!!.setText(code)
        screen.findViewById<EditText>(R.id.deviceIdEditText)!!.setText(deviceId)
        val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)!!
        app.waitUntil("activate to be offered") { toolbar.menu.findItem(R.id.active_device_activate)?.isEnabled == true }
        toolbar.menu.performIdentifierAction(R.id.active_device_activate, 0)
    }

    @Test
    fun activatedLockJoinsTheList() {
        activate("g7h8j9", "k2m4p6q8r1t3")

        app.waitUntil("the locks list") { app.destination() == R.id.locksListFragment }
        waitForText("G7H8J9 is activated.")
        waitForText("G7H8J9")
        val lock = server.locks.values.single { it.deviceIdentifier == "G7H8J9" }
        assertEquals(StandInCustomer.ACME, lock.customerId)
        assertTrue("G7H8J9" !in server.devices)
    }

    @Test
    fun wrongCodeShowsTheCodesError() {
        activate("G7H8J9", "AAAABBBBCCCC")

        var message: String? = null
        app.waitUntil("the alert") {
            message = alertMessage()
            message != null
        }
        assertEquals("The activation code or device ID is not valid. Check them and try again.", message)
        assertEquals(R.id.activateDeviceFragment, app.destination())
        assertNotNull(server.devices["G7H8J9"])
    }

    private fun alertMessage(): String? {
        var text: String? = null
        app.scenario.onActivity { activity ->
            val alert = activity.supportFragmentManager.findFragmentByTag(ALERT_TAG) as DialogFragment?
            text = alert?.view?.findViewById<TextView>(R.id.mSubtitle)?.text?.toString()
        }
        return text
    }

    private object StandInCustomer {
        const val ACME = 1
    }

    companion object {
        private const val WAIT_MILLIS = 60_000L
    }
}
