package com.evvelix.enterprise.vaultenterprise.fragment

import android.view.View
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The lock details screen, from the app's start, signed in against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LockDetailsTest {
    @get:Rule
    val app = createAndroidComposeRule<MainNavHostActivity>()

    private fun shows(text: String) = app.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun openLocksList(email: String = "admin@acme.example", password: String = "Admin-1234") {
        app.openSignIn()
        app.type(R.id.orgIdText, "acme")
        app.type(R.id.mEmailText, email)
        app.type(R.id.mPasswordText, password)
        app.view<View>(R.id.mSignIn).performClick()
        app.runUntil("the locks list") { app.destination == R.id.locksListFragment && shows("Front gate") }
    }

    private fun openDetails(name: String) {
        app.onNodeWithText(name).performClick()
        app.runUntil("the details of $name") { app.destination == R.id.detailsCardStyleFragment && shows(name) }
    }

    @Test
    fun aTapOnALockOpensItsDetails() {
        openLocksList()
        openDetails("Front gate")
        assertTrue(app.screen is DetailsCardStyleFragment)
        assertTrue(shows(app.activity.getString(R.string.about_lock)))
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
