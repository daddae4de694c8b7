package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Intent
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.evvelix.enterprise.core.model.CustomerSpace
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import o.PreferenceStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.apiserver.ApiServer

/**
 * A user of two organizations switches from the locks list: the app signs in to the other customer
 * space and starts over there; a switch that fails keeps the current one.
 */
@RunWith(RobolectricTestRunner::class)
class SwitchOrganizationTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server: ApiServer = SignedInApp.startServer()

    @After
    fun stopServer() = SignedInApp.stopServer(server)

    /** Opens the list of the Acme administrator, who knows of the Euro Depot space too. */
    private fun openList(): SignedInApp {
        val app = SignedInApp(server, "admin@acme.example", "Admin-1234")
        app.signIn()
        // the account's region as a look-up stores it, and the spaces as the profile refresh stores them
        PreferenceStore(VaultEnterpriseApp.instance!!).setRegionFor("eurodepot", "EU")
        Completable.fromAction {
            CustomerSpaceRepository().customerSpaceDAO.saveAll(listOf(
                CustomerSpace(1, "Acme Storage", "acme", true, ""),
                CustomerSpace(2, "Euro Depot", "eurodepot", false, ""),
            ))
        }.subscribeOn(Schedulers.io()).blockingAwait()
        app.launch()
        compose.waitUntil(60_000) { compose.onAllNodesWithText("Organization").fetchSemanticsNodes().isNotEmpty() }
        return app
    }

    private fun switchTo(name: String) {
        compose.onNodeWithText("Organization").performClick()
        compose.onNodeWithText(name).performClick()
    }

    @Test
    fun switchingSignsInToTheOtherSpaceAndStartsOver() {
        server.addUser(2, "admin@acme.example", "Admin-1234", "Ada", "Admin", true)
        val app = openList()
        val acmeSession = app.storedAuthorization().token

        switchTo("Euro Depot")
        val start = app.waitForAppStart()

        assertEquals(MainNavHostActivity::class.java.name, start.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, start.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val session = app.storedAuthorization()
        assertEquals("eurodepot", session.signInInfo.customerAccount)
        assertEquals("Euro Depot", session.signInInfo.customerDisplayName)
        assertNotEquals(acmeSession, session.token)
    }

    @Test
    fun aSpaceThatRefusesTheUserKeepsTheCurrentOne() {
        val app = openList()

        switchTo("Euro Depot")
        app.waitUntil("the error") { ShadowDialog.getLatestDialog()?.isShowing == true }

        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals(VaultEnterpriseApp.appContext().getString(R.string.error_generic_message), message)
        assertEquals("acme", app.storedAuthorization().signInInfo.customerAccount)
    }
}
