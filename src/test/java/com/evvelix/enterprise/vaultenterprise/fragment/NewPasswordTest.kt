package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import io.reactivex.schedulers.Schedulers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer

/** A signed-in user whose password must be replaced, through the running app against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NewPasswordTest {

    @Test
    fun anExpiredPasswordIsReplacedByOneThatMeetsThePolicy() {
        val app = SignedInApp(server, "admin@acme.example", "Admin-1234")
        // the administrator reset the password, and the terms of use were updated since
        app.user.resetPassword = true
        app.user.showTermsOfUse = true
        app.signIn(Authorization.Policy(8, 16, true, true, true, true))
        app.launch()

        app.waitUntil("the new password screen") { app.destination() == R.id.newPasswordFragment }
        val screen = app.screen() as NewPasswordFragment
        app.waitUntil("the stored sign-in") { screen.getViewModel().currentState.authorization != null }
        val views = screen.binding!!
        // the password to replace is the stored one: no old password is asked for
        assertEquals(View.GONE, views.mOldPassword.visibility)
        // the menu is made again on each change of the Done button
        fun done() = views.mToolbar.menu.findItem(R.id.new_password_done)

        views.mNewPasswordText.requestFocus()
        views.mNewPasswordText.setText("weakpassword")
        // while the new password is typed, the rules it breaks are only greyed
        app.waitUntil("the checklist") { views.mUpperCaseValidation.text == screen.getString(R.string.newPasswordValidationUppercase) }
        views.mConfirmPasswordText.requestFocus()
        views.mConfirmPasswordText.setText("weakpassword")
        app.waitUntil("the broken rules") { views.mUpperCaseValidation.text == screen.getString(R.string.newPasswordValidationFailedUppercase) }
        assertEquals(screen.getString(R.string.newPasswordValidationFailedNumber), views.mNumberValidation.text.toString())
        assertEquals(screen.getString(R.string.newPasswordValidationFailedSpecial), views.mSpecialValidation.text.toString())
        assertEquals(screen.getString(R.string.newPasswordValidationPassedLowercase), views.mLowerCaseValidation.text.toString())
        assertFalse(done().isEnabled)
        // Done cannot be tapped, and nothing was sent
        assertFalse(views.mToolbar.menu.performIdentifierAction(R.id.new_password_done, 0))
        assertEquals("Admin-1234", app.user.password)

        views.mNewPasswordText.requestFocus()
        views.mNewPasswordText.setText("Vault#Secure42")
        views.mConfirmPasswordText.requestFocus()
        views.mConfirmPasswordText.setText("Vault#Secure42")
        app.waitUntil("Done") { done().isEnabled }
        assertEquals(screen.getString(R.string.newPasswordValidationPassedConfirm), views.mConfirmPasswordValidation.text.toString())
        assertTrue(views.mToolbar.menu.performIdentifierAction(R.id.new_password_done, 0))

        // changed on the server, stored with the sign-in, and on to the terms of use still to accept
        app.waitUntil("the terms of use") { app.destination() == R.id.termsOfUseFragment }
        assertEquals("Vault#Secure42", app.user.password)
        assertFalse(app.user.resetPassword)
        val stored = app.storedAuthorization()
        assertEquals("Vault#Secure42", stored.signInInfo.password)
        assertFalse(stored.resetPassword)
        // a new sign-in takes the new password
        val signIn = AuthorizationRepository().authorize("acme", "admin@acme.example", "Vault#Secure42").blockingFirst()
        assertTrue(signIn.token.isNotEmpty())
    }

    @Test
    fun aChangeFromTheSettingsAsksForTheCurrentPasswordAndSignsOut() {
        val app = SignedInApp(server, "user@acme.example", "User-1234")
        app.user.showTermsOfUse = true
        app.signIn(Authorization.Policy(8, 16, true, true, true, true))
        app.launch()
        app.waitUntil("the first screen") { app.destination() == R.id.termsOfUseFragment }
        // the settings open the screen with activityWorkflow 1
        app.navigate(R.id.newPasswordFragment, bundleOf("activityWorkflow" to 1, "forcedReset" to false))
        app.waitUntil("the new password screen") { app.screen() is NewPasswordFragment }
        val screen = app.screen() as NewPasswordFragment
        app.waitUntil("the stored sign-in") { screen.getViewModel().currentState.authorization != null }
        val views = screen.binding!!
        assertEquals(View.VISIBLE, views.mOldPassword.visibility)
        fun done() = views.mToolbar.menu.findItem(R.id.new_password_done)

        views.mNewPasswordText.requestFocus()
        views.mNewPasswordText.setText("Vault#Secure42")
        views.mConfirmPasswordText.requestFocus()
        views.mConfirmPasswordText.setText("Vault#Secure42")
        app.waitUntil("the checklist") { views.mConfirmPasswordValidation.text == screen.getString(R.string.newPasswordValidationPassedConfirm) }
        // without the current password, Done stays off
        assertFalse(done().isEnabled)
        views.mOldPasswordText.requestFocus()
        views.mOldPasswordText.setText("User-1234")
        app.waitUntil("Done") { done().isEnabled }
        assertTrue(views.mToolbar.menu.performIdentifierAction(R.id.new_password_done, 0))

        // changed on the server, then signed out: the stored sign-in is gone and the app starts over
        val restart = app.waitForAppStart()
        assertEquals("Vault#Secure42", app.user.password)
        assertEquals(MainNavHostActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(AuthorizationRepository().authorizationDao.getAll().subscribeOn(Schedulers.io()).blockingGet().isEmpty())
    }

    companion object {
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
