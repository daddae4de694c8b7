package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.evvelix.enterprise.vaultenterprise.R
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer

/** The organization's users, as the signed-in administrator manages them from the locks list. */
@RunWith(RobolectricTestRunner::class)
class UserManagementTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: ApiServer
    private lateinit var app: SignedInApp

    @Before
    fun start() {
        server = SignedInApp.startServer()
        app = SignedInApp(server, "admin@acme.example", "Admin-1234")
        app.signIn()
        app.launch()
        waitForText("Front gate")
        compose.onNodeWithContentDescription("Users").performClick()
        app.waitUntil("the users list") { app.destination() == R.id.userManagementFragment }
    }

    @After
    fun stop() {
        app.scenario.close()
        SignedInApp.stopServer(server)
    }

    private fun waitForText(text: String) =
        compose.waitUntil(WAIT_MILLIS) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun listShowsTheOrganizationsUsers() {
        waitForText("Uma User")
        waitForText("Ada Admin")
        compose.waitUntil(WAIT_MILLIS) { compose.onAllNodesWithText("Emil Admin").fetchSemanticsNodes().isEmpty() }
    }

    companion object {
        private const val WAIT_MILLIS = 20_000L
    }
}
