package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.evvelix.enterprise.api.module.ApiModule
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer

/** A signed-in user who starts the app lands on the locks list, which shows the account's locks. */
@RunWith(RobolectricTestRunner::class)
class LocksListTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun signIn() {
        val authorizations = AuthorizationRepository()
        val session = authorizations.authorize("acme", "admin@acme.example", "Admin-1234").blockingFirst()
        authorizations.save(session.token, session.expiration, "admin@acme.example", "Admin-1234", session, "acme")
            .blockingFirst()
        // the region that a lookup for the account stores
        authorizations.regionManager.sharedPreferences.setRegionFor("acme", "NA")
    }

    private fun waitForText(text: String) =
        compose.waitUntil(WAIT_MILLIS) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun signedInUserLandsOnTheLocksList() {
        signIn()
        ActivityScenario.launch(MainNavHostActivity::class.java).use { scenario ->
            waitForText("Front gate")
            compose.onNodeWithText("Key box").assertExists()
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                assertTrue(host.childFragmentManager.primaryNavigationFragment is LocksListFragment)
            }
        }
    }

    @Test
    fun searchKeepsTheLocksWhoseNameMatches() {
        signIn()
        ActivityScenario.launch(MainNavHostActivity::class.java).use {
            waitForText("Front gate")
            compose.onNodeWithText("Search").performTextInput("KEY")
            compose.waitUntil(WAIT_MILLIS) { compose.onAllNodesWithText("Front gate").fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("Key box").assertExists()
        }
    }

    companion object {
        private const val WAIT_MILLIS = 60_000L
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer.seeded().start(0)
            System.setProperty(ApiModule.API_URL_PROPERTY, server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(ApiModule.API_URL_PROPERTY)
            server.stop()
        }
    }
}
