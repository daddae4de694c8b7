package com.evvelix.enterprise.vaultenterprise.fragment

import android.widget.EditText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import stubs.apiserver.ApiServer

/** Changing a lock's name and notes from its details, signed in against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class EditLockTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(server, "admin@acme.example", "Admin-1234")

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(@Suppress("UNUSED_PARAMETER") what: String, condition: () -> Boolean) =
        compose.waitUntil(WAIT_MILLIS) { condition() }

    private fun string(id: Int, vararg args: Any) = VaultEnterpriseApp.appContext().getString(id, *args)

    /** An administrator of the account, as the profile of an earlier run told the app. */
    private fun admin() = Authorization.UserInfo().apply {
        isAdmin = true
        customerId = app.user.customerId
        email = "admin@acme.example"
    }

    @Test
    fun aRenamedLockShowsItsNewNameOnTheListAndTheServerHasIt() {
        app.signIn(userInfo = admin())
        app.launch()
        waitFor("the locks list") { shows("Front gate") }
        compose.onNodeWithText("Front gate").performClick()
        waitFor("the details") { app.destination() == R.id.detailsCardStyleFragment && shows("Lock name") }

        compose.onNode(hasText("Lock name") and hasClickAction()).performClick()
        waitFor("the lock name screen") { app.destination() == R.id.editLockNameFragment }
        val name = compose.onAllNodes(hasSetTextAction())[0]
        name.performTextClearance()
        name.performTextInput("Back gate")
        saveButton().performClick()

        waitFor("the details again") { app.destination() == R.id.detailsCardStyleFragment && shows("Back gate") }
        app.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("the renamed lock on the list") {
            app.destination() == R.id.locksListFragment && shows("Back gate") && !shows("Front gate")
        }
        assertEquals("Back gate", server.locks.values.first { it.deviceIdentifier == FRONT_GATE }.deviceName)
    }

    @Test
    fun notesSavedOnTheirScreenAreShownOnTheDetailsAndTheServerHasThem() {
        app.signIn(userInfo = admin())
        app.launch()
        waitFor("the locks list") { shows("Key box") }
        compose.onNodeWithText("Key box").performClick()
        waitFor("the details") { app.destination() == R.id.detailsCardStyleFragment && shows("Notes") }

        compose.onNode(hasText("Notes") and hasClickAction()).performClick()
        waitFor("the notes screen") { app.destination() == R.id.editLockNotesFragment && app.screen()?.view != null }
        val notes = app.screen() as EditLockNotesFragment
        notes.requireView().requireViewById<EditText>(R.id.notesEditText).setText("Code on the back")
        notes.onOptionsItemSelected(RoboMenuItem(R.id.user_item_save))

        waitFor("the details again") { app.destination() == R.id.detailsCardStyleFragment && shows("Code on the back") }
        assertEquals("Code on the back", server.locks.values.first { it.deviceIdentifier == KEY_BOX }.notes)
    }

    @Test
    fun aRemovedLockLeavesTheServerAndTheListTellsOfIt() {
        server.addLock(app.user.customerId, "S1D2E3", "Side door", "PADLOCK")
        app.signIn(userInfo = admin())
        app.launch()
        waitFor("the locks list") { shows("Side door") }
        compose.onNodeWithText("Side door").performClick()
        waitFor("the details") { app.destination() == R.id.detailsCardStyleFragment && shows("Side door") }

        // the removal is the last row of the details
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(string(R.string.delete_lock)))
        compose.onNodeWithText(string(R.string.delete_lock)).performClick()
        waitFor("the question") { shows(string(R.string.delete_lock_question, "Side door")) }
        compose.onNodeWithText(string(R.string.delete)).performClick()

        waitFor("the list with the removed lock dialog") {
            app.destination() == R.id.locksListFragment && shows(string(R.string.lock_removed))
        }
        assertTrue(server.locks.values.none { it.deviceIdentifier == "S1D2E3" })
        compose.onNodeWithText(string(R.string.ok)).performClick()
        waitFor("the list without the lock") { !shows(string(R.string.lock_removed)) && !shows("Side door") }
    }

    @Test
    fun aUserWithoutTheSettingsRightCannotRename() {
        val user = SignedInApp(server, "user@acme.example", "User-1234")
        user.signIn(userInfo = Authorization.UserInfo().apply { customerId = user.user.customerId })
        user.launch()
        waitFor("the locks list") { shows("Key box") }
        compose.onNodeWithText("Key box").performClick()
        waitFor("the details") { user.destination() == R.id.detailsCardStyleFragment && shows("Lock name") }

        // no edit icon, and a tap on the name stays on the details
        assertTrue(compose.onAllNodesWithContentDescription(string(R.string.edit)).fetchSemanticsNodes().isEmpty())
        compose.onNode(hasText("Lock name") and hasClickAction()).performClick()
        compose.waitForIdle()
        assertEquals(R.id.detailsCardStyleFragment, user.destination())
        assertTrue(shows("Key box"))
    }

    /** The check icon at the end of the app bar: the clickable node farthest right at the top. */
    private fun saveButton() = compose.onAllNodes(hasClickAction()).let { nodes ->
        val all = nodes.fetchSemanticsNodes()
        val top = all.minOf { it.boundsInRoot.top }
        val index = all.indices.filter { all[it].boundsInRoot.top == top }.maxBy { all[it].boundsInRoot.right }
        nodes[index]
    }

    companion object {
        private const val FRONT_GATE = "A1B2C3"
        private const val KEY_BOX = "D4E5F6"
        private const val WAIT_MILLIS = 60_000L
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
