package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.ui.test.assertAll
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.AdminEditLevel
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer

/** A lock's groups, from its details, signed in against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LockGroupsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(server, "admin@acme.example", "Admin-1234")

    private val gate: ApiServer.Lock get() = server.locks.values.first { it.deviceIdentifier == "A1B2C3" }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(@Suppress("UNUSED_PARAMETER") what: String, condition: () -> Boolean) =
        compose.waitUntil(60_000L) { condition() }

    /** The app of a test ends with it (a focused search field would keep the next one from going idle). */
    @After
    fun closeApp() = app.scenario.close()

    private fun string(id: Int) = VaultEnterpriseApp.appContext().getString(id)

    /** The details' row of the groups, with the count it shows. */
    private fun groupsRow(count: Int) = hasText(string(R.string.groups)) and hasText(count.toString()) and hasClickAction()

    /** The admin's details of the front gate, scrolled to its groups row (showing [count]). */
    private fun openGateDetails(count: Int) {
        app.signIn(userInfo = Authorization.UserInfo().apply {
            isAdmin = true
            customerId = app.user.customerId
            email = "admin@acme.example"
        })
        app.launch()
        waitFor("the locks list") { shows("Front gate") }
        compose.onNodeWithText("Front gate").performClick()
        waitFor("the details") { app.destination() == R.id.detailsCardStyleFragment && shows("Lock name") }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(string(R.string.about_lock)))
        waitFor("the groups row") { compose.onAllNodes(groupsRow(count)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aGroupAddedOnTheGroupsScreenHoldsTheLockOnTheServerAndTheDetailsCountIt() {
        val nightShift = server.addGroup(app.user.customerId, "Night shift")
        openGateDetails(1)
        compose.onNode(groupsRow(1)).performClick()
        waitFor("the groups") { app.screen() is EditDeviceGroupsFragment && shows("Front gates") && shows("Night shift") }

        compose.onNode(hasText("Night shift") and hasClickAction()).performClick()
        compose.onNodeWithText(string(R.string.save)).performClick()

        waitFor("the details again") { app.destination() == R.id.detailsCardStyleFragment }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(string(R.string.about_lock)))
        waitFor("two groups on the details") { compose.onAllNodes(groupsRow(2)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(gate.groupIds.contains(nightShift.id))
        assertEquals(2, gate.groupIds.size)
        gate.groupIds.remove(nightShift.id as Any)
    }

    @Test
    fun theSearchFiltersTheGroupsAndWithoutTheRightNoneCanBeChanged() {
        openGateDetails(1)
        val lock = (app.screen() as DetailsCardStyleFragment).viewModel.state.lock
        app.navigate(R.id.editDeviceGroups, bundleOf("lock" to lock, "editLevel" to AdminEditLevel.NOT_ADMIN))
        waitFor("the groups") { app.screen() is EditDeviceGroupsFragment && shows("Front gates") }

        compose.onAllNodes(isToggleable()).assertAll(isNotEnabled())
        assertTrue(!shows(string(R.string.save)))
        compose.onNode(hasSetTextAction()).performTextInput("night")
        waitFor("no group left") { !shows("Front gates") }
    }

    @Test
    fun aSaveTheServerRefusesIsToldAndTheLockKeepsItsGroups() {
        val gone = server.addGroup(app.user.customerId, "Closed site")
        openGateDetails(1)
        compose.onNode(groupsRow(1)).performClick()
        waitFor("the groups") { app.screen() is EditDeviceGroupsFragment && shows("Closed site") }
        compose.onNode(hasText("Closed site") and hasClickAction()).performClick()
        server.groups.remove(gone.id)
        compose.onNodeWithText(string(R.string.save)).performClick()

        waitFor("the failure") { shows(string(R.string.error_generic_message)) }
        assertTrue(app.screen() is EditDeviceGroupsFragment)
        assertEquals(1, gate.groupIds.size)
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
