package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import com.evvelix.enterprise.core.model.FellowshipCustomer
import com.evvelix.enterprise.core.model.enums.EntryRightEventType
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.repository.FellowshipCustomerRepository
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel.IerWorkflow
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import navigation.Cause
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer

/**
 * An administrator shares a lock from the locks list: the share leads to the entry right editor
 * (the list-share workflow), which checks the user's e-mail and creates the entry right on the
 * server.
 */
@RunWith(RobolectricTestRunner::class)
class ShareLockTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: ApiServer
    private lateinit var app: SignedInApp

    @Before
    fun openList() {
        server = SignedInApp.startServer()
        app = SignedInApp(server, "admin@acme.example", "Admin-1234")
        app.signIn()
        // the administrator's profile and the customer of the locks, as the profile refresh stores them
        val session = app.storedAuthorization()
        session.userInfo.customerId = app.user.customerId
        session.userInfo.isAdmin = true
        Completable.fromAction {
            AuthorizationRepository().authorizationDao.write(session)
            FellowshipCustomerRepository().fellowshipCustomerDAO
                .save(listOf(FellowshipCustomer(app.user.customerId, "Acme Storage", true, true, true, true, true, true)))
        }.subscribeOn(Schedulers.io()).blockingAwait()
        app.launch()
        // screens that are not in this build stand as empty screens
        app.scenario.onActivity { activity ->
            val screens = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .childFragmentManager
            val factory = screens.fragmentFactory
            screens.fragmentFactory = object : FragmentFactory() {
                override fun instantiate(classLoader: ClassLoader, className: String): Fragment = try {
                    factory.instantiate(classLoader, className)
                } catch (e: Fragment.InstantiationException) {
                    Fragment()
                }
            }
        }
        compose.waitUntil(60_000) { compose.onAllNodesWithText("Key box").fetchSemanticsNodes().isNotEmpty() }
    }

    @After
    fun stopServer() = SignedInApp.stopServer(server)

    private fun lock(name: String) = server.locks.values.first { it.deviceName == name }

    /** Shares the lock from its row and opens the editor as the share workflow has it. */
    private fun share(name: String): Pair<EntryRightViewModel, IerWorkflow> {
        compose.onNode(hasText("Share") and hasAnyAncestor(hasText(name))).performClick()
        app.waitUntil("the entry right editor") { app.destination() == R.id.entryRightAddFragment }
        var arguments = android.os.Bundle()
        app.scenario.onActivity { activity ->
            arguments = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .navController.currentBackStackEntry!!.arguments!!
        }
        val workflow = IerWorkflow.values().first { it.value == arguments.getInt("workflow") }
        val editor = VaultEnterpriseApp.instance!!.component!!.viewModelFactory().create(EntryRightViewModel::class.java)
        editor.setupEditor(arguments.getInt("lockIdentifier"))
        return editor to workflow
    }

    @Test
    fun sharingALockWithAUserCreatesTheEntryRight() {
        val (editor, workflow) = share("Key box")
        assertEquals(IerWorkflow.LOCK_LIST_SHARE, workflow)
        assertEquals(lock("Key box").id, editor.savedStateHandle.identifier)

        editor.validateUser("user@acme.example")
        app.waitUntil("the user") { editor.savedStateHandle.user != null }
        editor.saveEntryRight(workflow)
        app.waitUntil("the entry right") { editor.event.type != null }

        assertEquals(EntryRightEventType.ENTRY_RIGHT_CREATED_LOCK_LIST_SHARE, editor.event.type)
        val user = server.users.values.first { it.email == "user@acme.example" }
        val right = server.entryRights.values.single { it.userId == user.id && it.deviceId == lock("Key box").id }
        // no time window: unlimited
        assertNull(right.startTime)
        assertNull(right.endTime)
    }

    @Test
    fun aUserWithUnlimitedAccessCannotBeGivenMore() {
        val (editor, _) = share("Front gate")
        val errors = editor.errors.test()

        editor.validateUser("user@acme.example")
        app.waitUntil("the answer") { errors.values().isNotEmpty() }

        assertTrue(errors.values().single() is EntryRightViewModel.EntryRightErrors.IerNotEligibleIsUnlimited)
        assertNull(editor.savedStateHandle.user)
        assertEquals(1, server.entryRights.size)
    }

    @Test
    fun aKnownUserLookedUpAfterAnUnknownAddressGoesToTheTimeWindow() {
        val (editor, _) = share("Key box")
        val next = { editor.locksNavigation.replayCache.lastOrNull()?.causeCommand }

        editor.getUserIdFromAPI("nobody@acme.example")
        app.waitUntil("the new user step") { next() != null }
        assertEquals(Cause.EDIT_APP_USER_ENTRY, next())
        editor.locksNavigation.resetReplayCache()
        editor.getUserIdFromAPI("user@acme.example")
        app.waitUntil("the next step") { next() != null }

        assertEquals(Cause.EDIT_USER_ENTRY, next())
    }

    @Test
    fun anUnknownAddressBecomesANewUserWhoGetsTheEntryRight() {
        val (editor, workflow) = share("Key box")

        editor.validateUser("new@acme.example")
        app.waitUntil("the new user page") { editor.savedStateHandle.createUserRequest != null }
        assertEquals("entryRightNewUser", editor.savedStateHandle.entryRightTagStack!![editor.savedStateHandle.entryRightTagPosition])
        editor.createUser()
        app.waitUntil("the new user") { editor.savedStateHandle.user != null }
        assertEquals("entryRightSetLimits", editor.savedStateHandle.entryRightTagStack!![editor.savedStateHandle.entryRightTagPosition])
        editor.saveEntryRight(workflow)
        app.waitUntil("the entry right") { editor.event.type != null }

        val user = server.users.values.first { it.email == "new@acme.example" }
        assertTrue(server.entryRights.values.any { it.userId == user.id && it.deviceId == lock("Key box").id })
    }
}
