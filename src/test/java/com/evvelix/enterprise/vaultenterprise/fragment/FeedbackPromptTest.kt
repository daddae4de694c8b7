package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Intent
import android.view.View
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.dialog.RequestFeedbackDialog
import o.FeedbackKeys
import o.PreferenceStore
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer

/**
 * The locks list asks for feedback once the user opened it often enough; the prompt's actions go as
 * far as the store link and the feedback recipient, which stay hidden (empty) in this build.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackPromptTest {
    private val prefs = PreferenceStore(VaultEnterpriseApp.instance!!).prefs()

    /** Opens the list of a signed-in user who opened it [opened] times before. */
    private fun openList(opened: Int): SignedInApp {
        val app = SignedInApp(server, "admin@acme.example", "Admin-1234")
        app.signIn()
        prefs.edit().putInt(FeedbackKeys.openCountKey(), opened).apply()
        app.launch()
        app.waitUntil("the locks list") { (app.screen() as? LocksListFragment)?.view != null }
        return app
    }

    private fun SignedInApp.prompt(): RequestFeedbackDialog? =
        screen()?.parentFragmentManager?.findFragmentByTag("FEEDBACK") as RequestFeedbackDialog?

    private fun SignedInApp.tap(id: Int) {
        prompt()!!.requireView().findViewById<View>(id)!!.performClick()
    }

    private fun SignedInApp.visible(id: Int) = prompt()?.view?.findViewById<View>(id)?.visibility == View.VISIBLE

    @Test
    fun theFiftiethOpeningOfTheListAsksForFeedback() {
        val app = openList(49)
        assertNull(app.prompt())
        assertEquals(50, prefs.getInt(FeedbackKeys.openCountKey(), 0))

        app.scenario.recreate()
        app.waitUntil("the feedback prompt") { app.visible(R.id.requestPanel) }
        // asked once: the next openings do not ask again
        assertTrue(prefs.getBoolean(FeedbackKeys.feedbackRequestedKey(), false))
    }

    @Test
    fun ratingTheAppStopsAtTheHiddenStoreLink() {
        val app = openList(50)
        app.waitUntil("the feedback prompt") { app.visible(R.id.requestPanel) }

        app.tap(R.id.requestYes)
        app.waitUntil("the rating panel") { app.visible(R.id.ratingPanel) }
        app.tap(R.id.ratingRate)
        app.waitUntil("the store page") { app.startedActivity() != null }

        val store = app.startedActivity()!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("", store.dataString)
        app.waitUntil("the prompt to close") { app.prompt() == null }
    }

    @Test
    fun feedbackByMailGoesToTheHiddenRecipient() {
        val app = openList(50)
        app.waitUntil("the feedback prompt") { app.visible(R.id.requestPanel) }

        app.tap(R.id.requestNo)
        app.waitUntil("the feedback panel") { app.visible(R.id.feedbackPanel) }
        app.tap(R.id.feedbackEmail)
        app.waitUntil("the mail chooser") { app.startedActivity() != null }

        val mail = app.startedActivity()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertArrayEquals(arrayOf(""), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(VaultEnterpriseApp.appContext().getString(R.string.feedback_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun neverAskIsRemembered() {
        val app = openList(50)
        app.waitUntil("the feedback prompt") { app.visible(R.id.requestPanel) }

        app.tap(R.id.requestNever)
        app.waitUntil("the prompt to close") { app.prompt() == null }
        assertTrue(prefs.getBoolean(FeedbackKeys.feedbackGivenKey(), false))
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
