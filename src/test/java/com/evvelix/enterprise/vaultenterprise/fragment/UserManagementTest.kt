package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.CompoundButton
import org.junit.Assert.assertFalse
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import org.robolectric.shadows.ShadowDialog
import androidx.lifecycle.ViewModelProvider
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.toEditRequest
import com.google.gson.JsonObject
import java.time.ZonedDateTime
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer

/** The organization's users, as the signed-in administrator manages them from the locks list. */
@RunWith(RobolectricTestRunner::class)
class UserManagementTest {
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
    }

    @After
    fun stop() {
        app.scenario.close()
        SignedInApp.stopServer(server)
    }

    private fun waitForText(text: String) =
        compose.waitUntil(WAIT_MILLIS) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun listShowsTheOrganizationsUsers() {
        waitForText("Uma User")
        waitForText("Ada Admin")
        compose.waitUntil(WAIT_MILLIS) { compose.onAllNodesWithText("Emil Admin").fetchSemanticsNodes().isEmpty() }
    }

    /** Opens the user's details from the list. */
    private fun openUser(name: String) {
        waitForText(name)
        compose.onNodeWithText(name).performClick()
        app.waitUntil("the user's details") {
            app.destination() == R.id.userDetailsFragment && app.screen()?.view?.findViewById<TextView>(R.id.nameText)?.text == name
        }
    }

    private fun view(id: Int): View = app.screen()!!.requireView().findViewById(id)!!

    /** The users' view model that the app's screens share. */
    private fun usersViewModel(): UsersViewModel {
        lateinit var model: UsersViewModel
        app.scenario.onActivity { model = ViewModelProvider(it)[UsersViewModel::class.java] }
        return model
    }

    /** Taps a menu item of the screen's toolbar once it is enabled. */
    private fun tapMenu(toolbarId: Int, itemId: Int) {
        val toolbar = view(toolbarId) as Toolbar
        app.waitUntil("the menu item") { toolbar.menu.findItem(itemId)?.isEnabled == true }
        toolbar.menu.performIdentifierAction(itemId, 0)
    }

    @Test
    fun editedNameIsSavedOnTheServerAndShown() {
        openUser("Uma User")
        view(R.id.editNameLayout).performClick()
        app.waitUntil("the name editor") { app.destination() == R.id.editUserNameFragment && app.screen()?.view != null }
        assertEquals("Uma", (view(R.id.firstNameTxt) as EditText).text.toString())
        (view(R.id.firstNameTxt) as EditText).setText("Ulla")
        (view(R.id.lastNameTxt) as EditText).setText("Umbra")
        tapMenu(R.id.toolbar, R.id.user_item_save)

        app.waitUntil("the details again") { app.destination() == R.id.userDetailsFragment }
        app.waitUntil("the new name") { (view(R.id.nameText) as TextView).text == "Ulla Umbra" }
        val user = server.users.values.first { it.email == "user@acme.example" }
        assertEquals("Ulla", user.firstName)
        assertEquals("Umbra", user.lastName)
    }

    @Test
    fun noteIsSavedOnTheServer() {
        openUser("Uma User")
        view(R.id.editNoteLayout).performClick()
        app.waitUntil("the note editor") { app.destination() == R.id.editUserNoteFragment && app.screen()?.view != null }
        (view(R.id.inputEditNotes) as EditText).setText("Night shift")
        tapMenu(R.id.toolbar, R.id.user_item_save)

        app.waitUntil("the details again") { app.destination() == R.id.userDetailsFragment }
        assertEquals("Night shift", server.users.values.first { it.email == "user@acme.example" }.notes)
    }

    @Test
    fun addedPhoneNumberIsSavedOnTheServerAndListed() {
        openUser("Uma User")
        view(R.id.phoneNumbersLayout).performClick()
        app.waitUntil("the phone numbers") { app.destination() == R.id.userPhoneNumbersFragment && app.screen()?.view != null }
        tapMenu(R.id.toolbar, R.id.menu_add_phone)
        (view(R.id.phoneNumberInput) as EditText).setText("+1 555 0100")
        app.waitUntil("save to be offered") { view(R.id.saveButton).isEnabled }
        view(R.id.saveButton).performClick()

        app.waitUntil("the number in the list") {
            (view(R.id.recyclerView) as RecyclerView).let { list ->
                list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0)?.itemView
                    ?.findViewById<TextView>(R.id.text_phone_number)?.text == "+1 555 0100"
            }
        }
        val numbers = server.users.values.first { it.email == "user@acme.example" }.phoneNumbers
        assertEquals(1, numbers.size())
        assertEquals("+1 555 0100", numbers[0].asJsonObject["phoneNumber"].asString)
        assertEquals(1, numbers[0].asJsonObject["phoneNumberType"].asInt)
    }

    @Test
    fun anEditThatDeletesThePhoneNumberDeletesItOnTheServer() {
        val uma = server.users.values.first { it.email == "user@acme.example" }
        uma.phoneNumbers.add(JsonObject().apply { addProperty("phoneNumber", "+1 555 0100"); addProperty("phoneNumberType", 1) })
        openUser("Uma User")
        val users = usersViewModel()
        app.waitUntil("the user's details") { users.searchState.userDetailItem?.phoneNumbers?.size == 1 }

        users.editUser(users.searchState.userDetailItem!!.toEditRequest().apply { deletePhone = true })
        app.waitUntil("the number deleted on the server") { uma.phoneNumbers.size() == 0 }
    }

    @Test
    fun accessEndingWithinTheHourShowsOneDayLeft() {
        server.users.values.first { it.email == "user@acme.example" }.endDate = ZonedDateTime.now().plusMinutes(30).toOffsetDateTime().toString()
        openUser("Uma User")
        val daysLeft = view(R.id.daysLeftText) as TextView
        app.waitUntil("the days left") { daysLeft.visibility == View.VISIBLE }
        assertEquals(daysLeft.resources.getQuantityString(R.plurals.user_days_left, 1, 1), daysLeft.text.toString())
    }

    @Test
    fun ownDetailsOfferNoSwitchesAndNoDelete() {
        openUser("Ada Admin")
        app.waitUntil("the switches set") { (view(R.id.adminSwitch) as CompoundButton).isChecked }
        assertFalse(view(R.id.adminSwitch).isEnabled)
        assertFalse(view(R.id.enabledSwitch).isEnabled)
        assertEquals(View.GONE, view(R.id.deleteUserButton).visibility)
    }

    /** Presses the action button of the alert shown now. */
    private fun confirmAlert() {
        app.waitUntil("the alert") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun deletedUserIsRemovedFromTheServerAndTheList() {
        openUser("Uma User")
        app.waitUntil("delete to be offered") { view(R.id.deleteUserButton).visibility == View.VISIBLE }
        view(R.id.deleteUserButton).performClick()
        confirmAlert()

        app.waitUntil("the users list") { app.destination() == R.id.userManagementFragment }
        waitForText("Ada Admin")
        compose.waitUntil(WAIT_MILLIS) { compose.onAllNodesWithText("Uma User").fetchSemanticsNodes().isEmpty() }
        assertTrue(server.users.values.none { it.email == "user@acme.example" })
    }

    @Test
    fun administratorCannotDeleteTheOwnUser() {
        waitForText("Ada Admin")
        compose.onNodeWithTag("delete_${app.user.id}").performClick()
        compose.onNodeWithText("Delete").performClick()

        waitForText("You cannot delete your own user.")
        assertTrue(server.users.values.any { it.email == "admin@acme.example" })
    }

    @Test
    fun invitedUserIsCreatedOnTheServerAndListed() {
        waitForText("Ada Admin")
        compose.onNodeWithContentDescription("Invite user").performClick()
        app.waitUntil("the e-mail step") { app.destination() == R.id.inviteUserFragment }
        compose.onNodeWithTag("inviteEmail").performTextInput("nina@acme.example")
        compose.onNodeWithText("Next").performClick()

        app.waitUntil("the name step") { app.destination() == R.id.inviteUserSetNameFragment && app.screen()?.view != null }
        (view(R.id.firstNameTxt) as EditText).setText("Nina")
        (view(R.id.lastNameTxt) as EditText).setText("New")
        tapMenu(R.id.toolbar, R.id.add_user_next)

        app.waitUntil("the access step") { app.destination() == R.id.inviteUserSetAccessFragment && app.screen()?.view != null }
        tapMenu(R.id.toolbar, R.id.create_user)

        app.waitUntil("the groups step") { app.destination() == R.id.selectUserGroupsFragment && app.screen()?.view != null }
        val created = server.users.values.single { it.email == "nina@acme.example" }
        assertEquals("Nina", created.firstName)
        assertEquals("New", created.lastName)
        assertEquals(null, created.endDate)
        assertTrue(server.logs.any { it.text == "Invitation sent to nina@acme.example" })
        tapMenu(R.id.searchView, R.id.user_groups_save)

        app.waitUntil("the users list") { app.destination() == R.id.userManagementFragment }
        waitForText("Nina New")
    }

    @Test
    fun aNewUserWithTheInvitationTurnedOffGetsNone() {
        val users = usersViewModel()
        users.startNewUser()
        users.updateNewUserRequest(firstName = "Nina", lastName = "New", email = "nina@acme.example", notify = false)
        users.setPermissionsDone()

        app.waitUntil("the new user on the server") { server.users.values.any { it.email == "nina@acme.example" } }
        assertTrue(server.logs.none { it.text.startsWith("Invitation sent") })
    }

    @Test
    fun inviteRefusesTheAddressOfAUser() {
        waitForText("Uma User")
        compose.onNodeWithContentDescription("Invite user").performClick()
        app.waitUntil("the e-mail step") { app.destination() == R.id.inviteUserFragment }
        compose.onNodeWithTag("inviteEmail").performTextInput("USER@acme.example")
        compose.onNodeWithText("Next").performClick()

        waitForText("A user with this email already exists.")
        assertEquals(R.id.inviteUserFragment, app.destination())
    }

    companion object {
        private const val WAIT_MILLIS = 20_000L
    }
}
