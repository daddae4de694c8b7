package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.DialogFragment
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import io.reactivex.schedulers.Schedulers
import java.time.ZonedDateTime
import o.EditCodePresenter
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.apiserver.ApiServer

/** The screens that a lock's details open to its history, codes and settings, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LockCodeScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(server, "admin@acme.example", "Admin-1234")

    /**
     * The app of a test ends with it: an activity left open runs on (the temporary code screen's
     * spinner animates under Robolectric even when hidden) and keeps later tests from idling.
     */
    @After
    fun closeApp() {
        runCatching { app.scenario.close() }
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(@Suppress("UNUSED_PARAMETER") what: String, condition: () -> Boolean) =
        compose.waitUntil(WAIT_MILLIS) { condition() }

    private fun string(id: Int, vararg args: Any) = VaultEnterpriseApp.appContext().getString(id, *args)

    private fun lock(name: String) = server.locks.values.first { it.deviceName == name }

    private fun openDetails(name: String) {
        app.signIn(userInfo = Authorization.UserInfo().apply {
            isAdmin = true
            customerId = app.user.customerId
            email = "admin@acme.example"
        })
        app.launch()
        waitFor("the locks list") { shows(name) }
        compose.onNodeWithText(name).performClick()
        waitFor("the details of $name") { app.destination() == R.id.detailsCardStyleFragment && shows(string(R.string.about_lock)) }
    }

    private fun openRow(text: String) {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        compose.onNodeWithText(text).performClick()
    }

    /** The action at the end of the app bar: the clickable node farthest right at the top. */
    private fun appBarAction(): SemanticsNodeInteraction = compose.onAllNodes(hasClickAction()).let { nodes ->
        val all = nodes.fetchSemanticsNodes()
        val top = all.minOf { it.boundsInRoot.top }
        nodes[all.indices.filter { all[it].boundsInRoot.top == top }.maxBy { all[it].boundsInRoot.right }]
    }

    @Test
    fun theHistoryOfALockShowsItsLogEntries() {
        log(lock("Front gate").id, "Opened with the primary code")
        log(lock("Front gate").id, "Relocked")
        log(lock("Key box").id, "Opened the key box")
        openDetails("Front gate")

        openRow(string(R.string.history_title))
        waitFor("the history") {
            app.destination() == R.id.historyFragment && shows("Opened with the primary code") && shows("Relocked")
        }
        assertTrue(!shows("Opened the key box"))
    }

    @Test
    fun theAccessCodesShowTheCodesOfTheLock() {
        openDetails("Front gate")

        openRow(string(R.string.manage_access_code))
        waitFor("the access codes") { app.destination() == R.id.accessCodesFragment && shows(string(R.string.secondary_code, 1)) }
        assertTrue(shows("482916"))
        assertTrue(shows("1357"))
    }

    @Test
    fun aChangedSecondaryCodeGoesToTheLockSettings() {
        openDetails("Front gate")
        openRow(string(R.string.manage_access_code))
        waitFor("the access codes") { app.destination() == R.id.accessCodesFragment && shows(string(R.string.secondary_code, 2)) }

        compose.onNodeWithText(string(R.string.secondary_code, 2)).performClick()
        waitFor("the code editor") { app.destination() == R.id.editCodeFragment && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Night shift")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("2468")
        appBarAction().performClick()

        waitFor("the access codes again") { app.destination() == R.id.accessCodesFragment }
        assertEquals("2468", lock("Front gate").pendingSecondaryPasscodes[1])
        assertEquals("Night shift", lock("Front gate").nicknames[2])
        val stored = storedLock(lock("Front gate").id)
        assertEquals("2468", stored.codes.secondaryCode2Pending)
        assertEquals("2468", stored.deviceUpdate!!.payload.secondaryPasscode2)
    }

    @Test
    fun aDirectionalCodeIsTypedWithTheArrows() {
        lock("Key box").primaryPasscode = "UUDD"
        openDetails("Key box")
        openRow(string(R.string.manage_access_code))
        waitFor("the access codes") { app.destination() == R.id.accessCodesFragment && shows("UUDD") }

        compose.onNodeWithText("UUDD").performClick()
        waitFor("the arrow field") { app.destination() == R.id.editCodeFragment && codeField()?.text?.toString() == "UUDD" }
        // the keys of the arrow pad
        val editor = app.screen() as EditCodeFragment
        editor.events.onNext(EditCodePresenter.Event.ArrowPressed('L'))
        editor.events.onNext(EditCodePresenter.Event.ArrowPressed('R'))
        waitFor("the arrows typed") { codeField()?.text?.toString() == "UUDDLR" }
        editor.events.onNext(EditCodePresenter.Event.DeleteTapped)
        waitFor("the last arrow deleted") { codeField()?.text?.toString() == "UUDDL" }
        appBarAction().performClick()

        waitFor("the access codes again") { app.destination() == R.id.accessCodesFragment }
        assertEquals("UUDDL", lock("Key box").pendingPrimaryPasscode)
    }

    private fun codeField(): EditText? = app.screen()?.view?.findViewById(R.id.codeEditText)

    @Test
    fun aChangedAutoRelockDelayWaitsForTheLock() {
        openDetails("Key box")

        openRow(string(R.string.relock_delay, "5"))
        waitFor("the auto-relock delays") { app.destination() == R.id.editAutoReLockDelayFragment && shows(string(R.string.relock_delay, "30")) }
        compose.onNodeWithText(string(R.string.relock_delay, "30")).performClick()
        appBarAction().performClick()

        waitFor("the details with the pending delay") {
            app.destination() == R.id.detailsCardStyleFragment && shows(string(R.string.relock_delay, "30"))
        }
        assertEquals(30, lock("Key box").pendingAutoRelockDelaySeconds)
        val stored = storedLock(lock("Key box").id)
        assertEquals(30, stored.deviceInfo.pendingRelockTime)
        assertEquals(30, stored.deviceUpdate!!.payload.autoRelockDelaySeconds)
    }

    @Test
    fun aTemporaryCodeForASlotIsShared() {
        openDetails("Front gate")

        // the share button, then the temporary code of the two ways to share
        appBarAction().performClick()
        waitFor("the ways to share") { shows(string(R.string.temporary_code)) }
        compose.onNodeWithText(string(R.string.temporary_code)).performClick()
        waitFor("the temporary code screen") { app.destination() == R.id.tempCodeWorkflowFragment && app.screen()?.view != null }
        app.screen()!!.requireView().requireViewById<View>(R.id.submit).performClick()

        var dialog: DialogFragment? = null
        app.waitUntil("the code") {
            app.scenario.onActivity {
                dialog = it.supportFragmentManager.findFragmentByTag("dialogBaseAlertShareTac") as DialogFragment?
            }
            dialog?.view != null
        }
        val code = dialog!!.requireView().requireViewById<TextView>(R.id.title).text.toString()
        assertTrue(server.logs.any { it.deviceId == lock("Front gate").id && it.text.startsWith("Temporary code") })
        dialog!!.requireView().requireViewById<View>(R.id.tacAction).performClick()

        var chooser: Intent? = null
        app.scenario.onActivity { chooser = shadowOf(it).nextStartedActivity }
        @Suppress("DEPRECATION")
        val shared = (chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.startsWith("Temporary code for Front gate (A1B2C3): $code\nValid from"))
        waitFor("the details again") { app.destination() == R.id.detailsCardStyleFragment }
        compose.waitForIdle()
    }

    private fun log(deviceId: Int, text: String) {
        server.logs.add(ApiServer.LogEntry().apply {
            id = 9000 + server.logs.size
            time = ZonedDateTime.now().toOffsetDateTime().toString()
            userId = app.user.id
            this.deviceId = deviceId
            this.text = text
        })
    }

    private fun storedLock(id: Int) =
        VaultEnterpriseApp.instance!!.component!!.lockRepository().read(id).subscribeOn(Schedulers.io()).blockingGet()

    companion object {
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
