package com.evvelix.enterprise.vaultenterprise.rmq

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import com.evvelix.enterprise.api.module.ApiModule
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.apiserver.ApiServer

/** The locks list starts the live sync, shows what it brings and signs the user out when it says the user is inactive. */
@RunWith(RobolectricTestRunner::class)
class LocksListLiveSyncTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer.seeded().start(0)
        System.setProperty(ApiModule.API_URL_PROPERTY, server.url())
    }

    @After
    fun stopServer() {
        System.clearProperty(ApiModule.API_URL_PROPERTY)
        server.stop()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(60_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theListStartsTheLiveSyncAndFollowsIt() {
        val manager = manager(signIn())
        val app = shadowOf(VaultEnterpriseApp.instance!!)
        ActivityScenario.launch(MainNavHostActivity::class.java).use {
            waitForText("Front gate")
            assertEquals(SubscriptionService::class.java.name, app.nextStartedService.component!!.className)

            val door = server.addLock(1, "G7H8I9", "Side door", "PADLOCK")
            manager.deliver(AddDeviceMessageProcess(message(manager, """{"device":{"id":${door.id}}}""")))
            waitForText("Side door")

            manager.deliver(ActiveChangeMessageProcess(RoutingKeyManager.write(manager), message(manager, """{"active":false}""")))
            var stopped: Intent? = null
            compose.waitUntil(60_000) { stopped = app.nextStoppedService; stopped != null }
            assertEquals(SubscriptionService::class.java.name, stopped!!.component!!.className)
        }
        manager.dispose()
    }
}
