package com.evvelix.enterprise.vaultenterprise.fragment

import android.view.View
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import io.reactivex.Completable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.apiserver.ApiServer

/** A signed-in user who has to accept updated terms of use, through the running app against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class TermsOfUseTest {

    @After
    fun resetErrorHandler() = RxJavaPlugins.setErrorHandler(null)

    @Test
    fun acceptedTermsAreRecordedAndTheLocksFollow() {
        val app = SignedInApp(server, "user@acme.example", "User-1234")
        app.user.showTermsOfUse = true
        app.signIn()
        app.launch()

        app.waitUntil("the terms of use") { app.destination() == R.id.termsOfUseFragment }
        val screen = app.screen() as TermsOfUseFragment
        val views = screen.requireView()
        val accept = views.requireViewById<android.widget.CheckBox>(R.id.mAccept)
        val marketing = views.requireViewById<android.widget.CheckBox>(R.id.acceptMarketing)
        val submit = views.requireViewById<android.widget.Button>(R.id.mSubmit)
        assertEquals(View.VISIBLE, marketing.visibility)
        assertFalse(submit.isEnabled)

        // the statement opens the terms in the browser, in the app's language
        views.requireViewById<android.widget.TextView>(R.id.textView).performClick()
        app.waitUntil("the terms page") { app.startedActivity() != null }
        assertEquals("https://portal.example/content/terms?culture=en", app.startedActivity()!!.dataString)

        accept.performClick()
        marketing.performClick()
        app.waitUntil("the continue button") { submit.isEnabled }

        // the locks list comes with another branch: until it is in the build, the step there fails
        // to make its screen, which is reported here
        val failures = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { failures += it }
        submit.performClick()

        app.waitUntil("the locks list") { app.destination() == R.id.locksListFragment || failures.isNotEmpty() }
        assertFalse(app.user.showTermsOfUse)
        assertTrue(app.user.acceptedMarketing)
        assertEquals("Terms of use accepted", server.logs.last { it.userId == app.user.id }.text)
        assertFalse(app.storedAuthorization().showTermsOfUse)
        if (failures.isEmpty()) {
            assertEquals(R.id.locksListFragment, app.destination())
        } else {
            val missing = generateSequence(failures.first()) { it.cause }.any { it is ClassNotFoundException && it.message!!.endsWith(".LocksListFragment") }
            assertTrue(failures.first().stackTraceToString(), missing)
        }
    }

    @Test
    fun aRefusedAcceptanceKeepsTheTermsToAccept() {
        val app = SignedInApp(server, "admin@acme.example", "Admin-1234")
        app.user.showTermsOfUse = true
        app.signIn()
        app.launch()
        app.waitUntil("the terms of use") { app.destination() == R.id.termsOfUseFragment }
        // the server has ended the stored session meanwhile
        val stored = app.storedAuthorization().apply { token = "session-ended" }
        Completable.fromAction { AuthorizationRepository().authorizationDao.write(stored) }.subscribeOn(Schedulers.io()).blockingAwait()
        val views = (app.screen() as TermsOfUseFragment).requireView()
        views.requireViewById<android.widget.CheckBox>(R.id.mAccept).performClick()
        views.requireViewById<android.widget.Button>(R.id.mSubmit).performClick()

        app.waitUntil("the error") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().requireViewById<android.widget.TextView>(android.R.id.message)
        assertEquals(views.context.getString(R.string.error_generic_message), message.text.toString())
        assertEquals(R.id.termsOfUseFragment, app.destination())
        assertTrue(app.user.showTermsOfUse)
        assertTrue(app.storedAuthorization().showTermsOfUse)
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
