package com.evvelix.enterprise.vaultenterprise.fragment

import android.view.View
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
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
        openDetails("Key box")
        assertTrue(app.screen is DetailsCardStyleFragment)
        assertTrue(shows(app.activity.getString(R.string.about_lock)))
        // the location card: the lock's serial number and model, as the server holds them
        val serialNumber = app.activity.getString(R.string.serial_number, "D4E5F6")
        app.mainClock.autoAdvance = true // the list scrolls by an animation
        app.onNode(hasScrollAction()).performScrollToNode(hasText(serialNumber))
        assertTrue(shows(serialNumber))
        assertTrue(shows("PORTABLE_LOCK_BOX"))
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
