package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import com.evvelix.enterprise.vaultenterprise.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import stubs.apiserver.ApiServer

/** A user's entry rights, as the signed-in administrator opens them from the user's details. */
@RunWith(RobolectricTestRunner::class)
class UserEntryRightsTest {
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
        compose.onNodeWithContentDescription("Users").performClick()
        app.waitUntil("the users list") { app.destination() == R.id.userManagementFragment }
        waitForText("Uma User")
        compose.onNodeWithText("Uma User").performClick()
        app.waitUntil("the user's details") {
            app.destination() == R.id.userDetailsFragment && app.screen()?.view?.findViewById<TextView>(R.id.nameText)?.text == "Uma User"
        }
        view(R.id.ierListLayout).performClick()
        app.waitUntil("the user's entry rights") { app.destination() == R.id.userIerListFragment && app.screen()?.view != null }
    }

    @After
    fun stop() {
        app.scenario.close()
        SignedInApp.stopServer(server)
    }

    private fun waitForText(text: String) =
        compose.waitUntil(WAIT_MILLIS) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun view(id: Int): View = app.screen()!!.requireView().findViewById(id)!!

    private fun rows(): RecyclerView = view(R.id.recycler) as RecyclerView

    @Test
    fun listShowsTheUsersEntryRights() {
        app.waitUntil("the entry right's lock") {
            rows().adapter?.itemCount == 1 &&
                rows().findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.entryRightName)?.text.toString() == "Front gate"
        }
    }

    @Test
    fun entryRightAddedForAPickedLockLandsOnTheServer() {
        app.waitUntil("the entry right's row") { rows().adapter?.itemCount == 1 }
        app.screen()!!.onOptionsItemSelected(RoboMenuItem(R.id.menu_list_add))
        app.waitUntil("the lock picker") { app.destination() == R.id.userIerSelectLockFragment && app.screen()?.view != null }
        // Front gate is left out: the user's entry right to it has no limits
        app.waitUntil("the locks to pick") {
            (view(R.id.recyclerView) as RecyclerView).let { list ->
                list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0)?.itemView
                    ?.findViewById<TextView>(android.R.id.text1)?.text.toString() == "Key box"
            }
        }
        (view(R.id.recyclerView) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.waitUntil("the time window step") { app.destination() == R.id.entryRightSetTimeFragment && app.screen()?.view != null }
        app.screen()!!.onOptionsItemSelected(RoboMenuItem(R.id.create_ier_done))

        app.waitUntil("the user's entry rights again") {
            app.destination() == R.id.userIerListFragment && app.screen()?.view != null && rows().adapter?.itemCount == 2
        }
        val uma = server.users.values.first { it.email == "user@acme.example" }
        val keyBox = server.locks.values.first { it.deviceName == "Key box" }
        val added = server.entryRights.values.single { it.userId == uma.id && it.deviceId == keyBox.id }
        assertNull(added.startTime)
        assertEquals(null, added.endTime)
    }

    @Test
    fun removedEntryRightLeavesTheServer() {
        val uma = server.users.values.first { it.email == "user@acme.example" }
        app.waitUntil("the entry right's row") { rows().findViewHolderForAdapterPosition(0) != null }
        rows().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.entryRightRemove)!!.performClick()
        app.waitUntil("the alert") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        app.waitUntil("the empty list") { rows().adapter?.itemCount == 0 && view(R.id.emptyView).visibility == View.VISIBLE }
        assertTrue(server.entryRights.values.none { it.userId == uma.id })
    }

    companion object {
        private const val WAIT_MILLIS = 20_000L
    }
}
