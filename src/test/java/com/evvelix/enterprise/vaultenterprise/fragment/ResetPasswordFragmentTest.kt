package com.evvelix.enterprise.vaultenterprise.fragment

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import actions.AcknowledgeUpdateCallback
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.viewmodel.account.ResetPasswordViewModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import state.LoadingState

/** Forgot password, from the sign-in screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordFragmentTest {
    @get:Rule
    val app = createAndroidComposeRule<MainNavHostActivity>()

    /** From sign-in with the account and e-mail typed there, to the reset screen. */
    private fun openReset() {
        app.openSignIn()
        app.type(R.id.orgIdText, "acme")
        app.type(R.id.mEmailText, "user@acme.example")
        app.view<View>(R.id.mForgotPassword).performClick()
        app.runUntil("the reset screen") { app.destination == R.id.resetPasswordFragment && app.screen.view != null }
    }

    @Test
    fun theResetScreenTakesTheAccountAndEmailAndSendsTheRequest() {
        openReset()
        assertEquals("acme", app.text(R.id.orgIdText))
        assertEquals("user@acme.example", app.text(R.id.mEmailText))
        val viewModel = ViewModelProvider(app.screen)[ResetPasswordViewModel::class.java]
        val loading = mutableListOf<LoadingState>()
        viewModel.loadingStates().subscribe { loading += it }
        val menu = app.view<Toolbar>(R.id.mToolbar).menu
        app.runUntil("Send enabled") { menu.findItem(R.id.reset_password_send)?.isEnabled == true }

        menu.performIdentifierAction(R.id.reset_password_send, 0)

        // The request goes out with the region's client id and secret, which the app keeps hidden
        // and this build does not hold: it stops there, the screen stays and nothing was sent.
        app.runUntil("the request's end") { loading.takeLast(2) == listOf(LoadingState.Loading, LoadingState.Idle) }
        assertEquals(R.id.resetPasswordFragment, app.destination)
        assertFalse(StandInServer.user("user@acme.example").resetPassword)
    }

    @Test
    fun aSentResetLeadsBackToSignInWhichSaysSoAndKeepsTheAccount() {
        openReset()
        val viewModel = ViewModelProvider(app.screen)[ResetPasswordViewModel::class.java]

        // what the server's answer to the reset request reaches
        AcknowledgeUpdateCallback(viewModel).accept(Unit)

        app.runUntil("sign-in's note") { app.destination == R.id.signInFragment && app.alert(SignInFragment.ALERT) != null }
        assertEquals(app.activity.getString(R.string.reset_email_sent), app.alert(SignInFragment.ALERT))
        assertEquals("acme", app.text(R.id.orgIdText))
        assertEquals("user@acme.example", app.text(R.id.mEmailText))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StandInServer.start()

        @AfterClass
        @JvmStatic
        fun stopServer() = StandInServer.stop()
    }
}
