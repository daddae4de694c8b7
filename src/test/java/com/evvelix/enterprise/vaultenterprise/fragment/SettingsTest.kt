package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.core.os.LocaleListCompat
import androidx.test.core.app.ActivityScenario
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import o.PreferenceStore
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.apiserver.ApiServer

/** The settings, opened from the locks list of a signed-in user, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(server, "admin@acme.example", "Admin-1234")

    /** Signs in, starts the app on the locks list and opens the settings from there. */
    private fun openSettings(storedUser: (Authorization) -> Unit = {}): SettingsFragment {
        app.signIn()
        val stored = app.storedAuthorization().also(storedUser)
        Completable.fromAction { AuthorizationRepository().authorizationDao.write(stored) }.subscribeOn(Schedulers.io()).blockingAwait()
        app.launch()
        compose.waitUntil(WAIT_MILLIS) { compose.onAllNodesWithText("Front gate").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Settings").performClick()
        app.waitUntil("the settings") { app.destination() == R.id.settingsFragment }
        val screen = app.screen() as SettingsFragment
        app.waitUntil("the signed-in user") { screen.text(R.id.userEmail).isNotEmpty() }
        return screen
    }

    private fun SettingsFragment.text(id: Int): String = view(id).text.toString()

    private fun SettingsFragment.view(id: Int): TextView = requireView().findViewById<TextView>(id)!!

    @Test
    fun theSettingsShowTheSignedInUserAndTheAppVersion() {
        val screen = openSettings { stored ->
            // the user's name as the stored sign-in keeps it (its user info)
            stored.userInfo.firstName = "Ada"
            stored.userInfo.lastName = "Admin"
        }
        assertEquals("Ada Admin", screen.text(R.id.userName))
        assertEquals("admin@acme.example", screen.text(R.id.userEmail))
        assertEquals("Organization: acme", screen.text(R.id.signedInAs))
        assertEquals("Acme Storage", screen.requireView().findViewById<Toolbar>(R.id.toolbar)!!.title)
        assertEquals("Version 1.0", screen.text(R.id.appVersion))
    }

    @Test
    fun signOutStartsTheAppOverOnTheSignInWithTheDataCleared() {
        val screen = openSettings()
        screen.view(R.id.signOutButton).performClick()
        app.waitUntil("the confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val restart = app.waitForAppStart()
        assertEquals(MainNavHostActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(AuthorizationRepository().authorizationDao.getAll().subscribeOn(Schedulers.io()).blockingGet().isEmpty())
        // started over, the app asks for a sign-in
        app.scenario.close()
        app.scenario = ActivityScenario.launch(restart)
        compose.waitUntil(WAIT_MILLIS) { app.destination() == R.id.signInFragment }
    }

    @Test
    fun changePasswordOpensTheNewPasswordScreenAsAChangeFromTheSettings() {
        val screen = openSettings()
        screen.view(R.id.changePasswordButton).performClick()
        app.waitUntil("the new password screen") { app.screen() is NewPasswordFragment }
        val arguments = (app.screen() as NewPasswordFragment).requireArguments()
        assertEquals(1, arguments.getInt("activityWorkflow"))
        assertEquals("admin@acme.example", arguments.getString("extraEmail"))
        assertEquals(false, arguments.getBoolean("forcedReset"))
        // as a change from the settings, the current password is asked for
        val newPassword = app.screen() as NewPasswordFragment
        app.waitUntil("the stored sign-in") { newPassword.getViewModel().currentState.authorization != null }
        assertEquals(View.VISIBLE, newPassword.binding!!.mOldPassword.visibility)
    }

    @Test
    fun theLanguagePickedIsTheAppsLanguageFromThenOn() {
        val screen = openSettings()
        screen.view(R.id.changeLanguageButton).performClick()
        app.waitUntil("the language picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog()
        // the app shows the device's language, English
        assertTrue(picker.findViewById<RadioButton>(R.id.englishButton)!!.isChecked)
        picker.findViewById<RadioButton>(R.id.frenchButton)!!.isChecked = true
        picker.findViewById<Button>(R.id.acceptButton)!!.performClick()
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertFalse(picker.isShowing)
    }

    @Test
    fun alwaysConnectIsOnAtFirstAndTheSwitchKeepsItsChoice() {
        val screen = openSettings()
        val switch = screen.requireView().findViewById<SwitchCompat>(R.id.alwaysConnectSwitch)!!
        assertTrue(switch.isChecked)
        switch.performClick()
        assertFalse(PreferenceStore(VaultEnterpriseApp.instance!!).isAlwaysConnect())
    }

    @After
    fun deviceLanguage() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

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
