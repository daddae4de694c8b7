package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.DialogInterface
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import android.widget.ViewAnimator
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowViewGroup
import stubs.apiserver.ApiServer

/** A lock's individual access, opened from its details, signed in as an administrator against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class IndividualAccessTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: ApiServer
    private lateinit var app: SignedInApp

    @Before
    fun startServer() {
        server = SignedInApp.startServer()
        app = SignedInApp(server, "admin@acme.example", "Admin-1234")
    }

    @After
    fun stopServer() = SignedInApp.stopServer(server)

    @Test
    fun theListShowsTheLocksEntryRights() {
        openIndividualAccess("Front gate")

        waitFor("the entry right of the user") { rows() == listOf("user@acme.example") }
        assertEquals("Uma User", row(0).findViewById<TextView>(R.id.entryRightName)!!.text.toString())
        assertEquals(string(R.string.always), row(0).findViewById<TextView>(R.id.entryRightWindow)!!.text.toString())
    }

    @Test
    @Config(shadows = [RealViewAnimator::class])
    fun anEntryRightWithATimeWindowIsAddedForAUser() {
        openIndividualAccess("Key box")
        waitFor("the empty list") { view<View>(R.id.emptyListText).visibility == View.VISIBLE }

        // the e-mail of the user
        (app.screen() as IndividualAccessFragment).onOptionsItemSelected(RoboMenuItem(R.id.ier_list_add))
        waitFor("the e-mail step") { app.destination() == R.id.entryRightAddFragment }
        view<TextView>(R.id.inputEmail).text = "user@acme.example"
        app.screen()!!.onOptionsItemSelected(RoboMenuItem(R.id.add_user_next))
        waitFor("the time window step") { app.destination() == R.id.entryRightSetTimeFragment && app.screen()?.view != null }

        // limited, ending in a week at 10:00
        view<View>(R.id.switchUnlimited).performClick()
        waitFor("the start and end") { view<View>(R.id.buttonEnds).visibility == View.VISIBLE }
        view<View>(R.id.buttonEnds).performClick()
        val end = LocalDate.now().plusDays(7)
        val screen = app.screen()!!
        app.waitUntil("the date and time picker") { screen.childFragmentManager.findFragmentByTag("DateAndTimePickerDialog")?.isResumed == true }
        val picker = (screen.childFragmentManager.findFragmentByTag("DateAndTimePickerDialog") as DialogFragment).requireDialog()
        picker.findViewById<DatePicker>(R.id.date_picker)!!.updateDate(end.year, end.monthValue - 1, end.dayOfMonth)
        picker.findViewById<View>(R.id.next_button)!!.performClick()
        picker.findViewById<TimePicker>(R.id.time_picker)!!.run { hour = 10; minute = 0 }
        picker.findViewById<View>(R.id.next_button)!!.performClick()
        app.screen()!!.onOptionsItemSelected(RoboMenuItem(R.id.create_ier_done))

        waitFor("the list with the new entry right") {
            app.destination() == R.id.individualAccessFragment && app.screen()?.view != null && rows() == listOf("user@acme.example")
        }
        assertEquals(string(R.string.access_granted), ShadowToast.getTextOfLatestToast())
        val user = server.users.values.first { it.email == "user@acme.example" }
        val right = server.entryRights.values.single { it.userId == user.id && it.deviceId == lock("Key box").id }
        assertNotNull(right.startTime)
        assertEquals(end.atTime(10, 0), ZonedDateTime.parse(right.endTime).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime())
    }

    @Test
    @Config(shadows = [RealViewAnimator::class])
    fun thePickedEndDateOutlastsAPauseOfTheApp() {
        openIndividualAccess("Key box")
        (app.screen() as IndividualAccessFragment).onOptionsItemSelected(RoboMenuItem(R.id.ier_list_add))
        waitFor("the e-mail step") { app.destination() == R.id.entryRightAddFragment }
        view<TextView>(R.id.inputEmail).text = "user@acme.example"
        app.screen()!!.onOptionsItemSelected(RoboMenuItem(R.id.add_user_next))
        waitFor("the time window step") { app.destination() == R.id.entryRightSetTimeFragment && app.screen()?.view != null }
        view<View>(R.id.switchUnlimited).performClick()
        waitFor("the start and end") { view<View>(R.id.buttonEnds).visibility == View.VISIBLE }
        view<View>(R.id.buttonEnds).performClick()
        val end = LocalDate.now().plusDays(7)
        val screen = app.screen()!!
        app.waitUntil("the date and time picker") { screen.childFragmentManager.findFragmentByTag("DateAndTimePickerDialog")?.isResumed == true }
        val picker = (screen.childFragmentManager.findFragmentByTag("DateAndTimePickerDialog") as DialogFragment).requireDialog()
        picker.findViewById<DatePicker>(R.id.date_picker)!!.updateDate(end.year, end.monthValue - 1, end.dayOfMonth)

        // the app goes to the background and comes back before the date is taken
        app.scenario.moveToState(Lifecycle.State.STARTED)
        app.scenario.moveToState(Lifecycle.State.RESUMED)
        picker.findViewById<View>(R.id.next_button)!!.performClick()
        picker.findViewById<View>(R.id.next_button)!!.performClick()
        app.screen()!!.onOptionsItemSelected(RoboMenuItem(R.id.create_ier_done))

        waitFor("the new entry right") { server.entryRights.values.any { it.deviceId == lock("Key box").id } }
        val right = server.entryRights.values.single { it.deviceId == lock("Key box").id }
        assertEquals(end, ZonedDateTime.parse(right.endTime).withZoneSameInstant(ZoneId.systemDefault()).toLocalDate())
    }

    @Test
    fun anUnknownAddressBecomesANewUserWithUnlimitedAccess() {
        openIndividualAccess("Key box")
        (app.screen() as IndividualAccessFragment).onOptionsItemSelected(RoboMenuItem(R.id.ier_list_add))
        waitFor("the e-mail step") { app.destination() == R.id.entryRightAddFragment }
        view<TextView>(R.id.inputEmail).text = "new@acme.example"
        app.screen()!!.onOptionsItemSelected(RoboMenuItem(R.id.add_user_next))

        waitFor("the new user's name") { app.destination() == R.id.entryRightNewUserFragment && app.screen()?.view != null }
        view<TextView>(R.id.inputFirstName).text = "Nora"
        view<TextView>(R.id.inputLastName).text = "New"
        app.screen()!!.onOptionsItemSelected(RoboMenuItem(R.id.add_user_next))
        waitFor("the time window step") { app.destination() == R.id.entryRightSetTimeFragment && app.screen()?.view != null }
        app.screen()!!.onOptionsItemSelected(RoboMenuItem(R.id.create_ier_done))

        waitFor("the list with the new user") {
            app.destination() == R.id.individualAccessFragment && app.screen()?.view != null && rows() == listOf("new@acme.example")
        }
        val user = server.users.values.single { it.email == "new@acme.example" }
        assertEquals("Nora New", "${user.firstName} ${user.lastName}")
        val right = server.entryRights.values.single { it.userId == user.id && it.deviceId == lock("Key box").id }
        assertEquals(null, right.startTime)
        assertEquals(null, right.endTime)
    }

    @Test
    fun aRemovedEntryRightLeavesTheServerAndTheList() {
        openIndividualAccess("Front gate")
        waitFor("the entry right of the user") { rows() == listOf("user@acme.example") }

        row(0).findViewById<View>(R.id.entryRightRemove)!!.performClick()
        waitFor("the question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor("the empty list") { rows().isEmpty() && view<View>(R.id.emptyListText).visibility == View.VISIBLE }
        assertTrue(server.entryRights.values.none { it.deviceId == lock("Front gate").id })
        assertEquals(string(R.string.access_deleted), ShadowToast.getTextOfLatestToast())
    }

    /** Signs in, opens the lock's details and there its individual access (the share button's sheet). */
    private fun openIndividualAccess(lock: String) {
        app.signIn(userInfo = admin())
        app.launch()
        waitFor("the locks list") { shows(lock) }
        compose.onNodeWithText(lock).performClick()
        waitFor("the details") { app.destination() == R.id.detailsCardStyleFragment && shows("Lock name") }
        shareButton().performClick()
        compose.waitForIdle()
        compose.onNodeWithText(string(R.string.individual_access)).performClick()
        waitFor("the individual access") { app.destination() == R.id.individualAccessFragment && app.screen()?.view != null }
    }

    /** An administrator of the account, as the profile of an earlier run told the app. */
    private fun admin() = Authorization.UserInfo().apply {
        isAdmin = true
        customerId = app.user.customerId
        email = "admin@acme.example"
    }

    private fun <T : View> view(id: Int): T = app.screen()!!.requireView().findViewById<T>(id)!!

    private fun lock(name: String) = server.locks.values.first { it.deviceName == name }

    private fun list(): RecyclerView = view(R.id.rvEntryRights)

    private fun row(index: Int): View = list().getChildAt(index)

    /** The users of the list's rows. */
    private fun rows(): List<String> = list().let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.entryRightUsername)!!.text.toString() }
    }

    /** The share icon at the end of the details' app bar: the clickable node farthest right at the top. */
    private fun shareButton() = compose.onAllNodes(hasClickAction()).let { nodes ->
        val all = nodes.fetchSemanticsNodes()
        val top = all.minOf { it.boundsInRoot.top }
        val index = all.indices.filter { all[it].boundsInRoot.top == top }.maxBy { all[it].boundsInRoot.right }
        nodes[index]
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun string(id: Int) = VaultEnterpriseApp.appContext().getString(id)

    private fun waitFor(@Suppress("UNUSED_PARAMETER") what: String, condition: () -> Boolean) =
        compose.waitUntil(60_000) { condition() }
}

/**
 * ViewAnimator as Android runs it: Robolectric's own shadow keeps the page shown apart from the
 * view's field that ViewSwitcher.getNextView reads, so a switcher would never leave its first page.
 */
@Implements(ViewAnimator::class)
class RealViewAnimator : ShadowViewGroup()
