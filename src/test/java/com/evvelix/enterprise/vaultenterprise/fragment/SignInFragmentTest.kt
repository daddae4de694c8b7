package com.evvelix.enterprise.vaultenterprise.fragment

import android.view.View
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-in, from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SignInFragmentTest {
    @get:Rule
    val app = createAndroidComposeRule<MainNavHostActivity>()

    private fun signIn(email: String, password: String) {
        app.type(R.id.orgIdText, "acme")
        app.type(R.id.mEmailText, email)
        app.type(R.id.mPasswordText, password)
        app.view<View>(R.id.mSignIn).performClick()
    }

    @Test
    fun aGoodAccountSignsInAndLandsOnTheLocksList() {
        app.openSignIn()
        signIn("admin@acme.example", "Admin-1234")
        app.runUntil("the locks list") { app.destination == R.id.locksListFragment }
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheAppsMessage() {
        app.openSignIn()
        signIn("admin@acme.example", "Wrong-1234")
        app.runUntil("the error") { app.view<View>(R.id.mError).isShown }
        assertEquals(app.activity.getString(R.string.invalid_credentials), app.text(R.id.mError))
        assertEquals(R.id.signInFragment, app.destination)
    }

    @Test
    fun emptyFieldsAreMarkedAndNothingIsSent() {
        app.openSignIn()
        app.type(R.id.orgIdText, "acme")
        app.view<View>(R.id.mSignIn).performClick()
        app.runUntil("idle") { true }
        val required = app.activity.getString(R.string.required_field)
        assertNull(app.view<TextInputLayout>(R.id.orgId).error)
        assertEquals(required, app.view<TextInputLayout>(R.id.mEmail).error)
        assertEquals(required, app.view<TextInputLayout>(R.id.mPassword).error)
        assertFalse(app.view<View>(R.id.mLoading).isShown)
        assertEquals(R.id.signInFragment, app.destination)
    }

    @Test
    fun withoutAConnectionTheAppSaysSo() {
        app.openSignIn()
        StandInServer.server.stop()
        try {
            signIn("admin@acme.example", "Admin-1234")
            app.runUntil("the alert") { app.alert(SignInFragment.ALERT) != null }
            assertEquals(app.activity.getString(R.string.no_connection_message), app.alert(SignInFragment.ALERT))
            assertEquals(R.id.signInFragment, app.destination)
        } finally {
            StandInServer.start()
        }
    }

    @Test
    fun anExpiredPasswordLeadsToANewPasswordFirst() {
        StandInServer.user("user@acme.example").resetPassword = true
        try {
            app.openSignIn()
            signIn("user@acme.example", "User-1234")
            app.runUntil("the new password screen") { app.destination == R.id.newPasswordFragment }
        } finally {
            StandInServer.user("user@acme.example").resetPassword = false
        }
    }

    @Test
    fun termsNotYetAcceptedLeadToTheTermsOfUse() {
        StandInServer.user("user@acme.example").showTermsOfUse = true
        try {
            app.openSignIn()
            signIn("user@acme.example", "User-1234")
            app.runUntil("the terms of use") { app.destination == R.id.termsOfUseFragment }
        } finally {
            StandInServer.user("user@acme.example").showTermsOfUse = false
        }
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
