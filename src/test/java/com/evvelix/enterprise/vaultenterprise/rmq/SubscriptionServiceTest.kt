package com.evvelix.enterprise.vaultenterprise.rmq

import com.evvelix.enterprise.api.module.ApiModule
import com.rabbitmq.client.Envelope
import java.util.UUID
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer
import subscription.AuthUpdateHandler

/**
 * The live sync's service against the broker on this machine: it subscribes the signed-in user,
 * and a message to the user reaches its consumer, which stops where it needs the hidden charset name.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionServiceTest {

    @Test
    fun subscribesTheSignedInUserAndItsConsumerStopsAtTheHiddenCharsetName() {
        signIn(USER)
        val updates = lockRepository().updateQueue.test()
        val controller = Robolectric.buildService(SubscriptionService::class.java).create().startCommand(0, 0)
        val service = controller.get()
        waitUntil("the subscription") { service.connection?.channel?.isOpen == true }
        val first = service.connection
        val queue = "acme.$USER" + service.sharedPreferences.preferences.getString("PHONE_UUID", null) + "-AD"
        assertEquals(queue, service.queue.queue)

        LocalBroker.connect().use { broker ->
            val channel = broker.createChannel()
            assertEquals(1, channel.queueDeclarePassive(queue).consumerCount)

            channel.basicPublish("VEExchange", "acme.$USER.AddDevice", null,
                """{"timestamp":"2024-05-01T10:00:00Z","device":{"id":103}}""".toByteArray())
            waitUntil("the consumer to stop") { !first.channel.isOpen }
            assertTrue(first.channel.closeReason.message!!.contains("exception from Consumer"))
            assertTrue(first.channel.closeReason.message!!.contains("handleDelivery"))
            assertEquals(0, channel.queueDeclarePassive(queue).messageCount)
            assertEquals(0, updates.valueCount())

            // the status check subscribes the user again
            waitUntil("a new subscription") { service.connection.let { it !== first && it?.channel?.isOpen == true } }
            assertEquals(1, channel.queueDeclarePassive(queue).consumerCount)

            controller.destroy()
            waitUntil("the subscription to end") { channel.queueDeclarePassive(queue).consumerCount == 0 }
            channel.queueDelete(queue)
        }
    }

    @Test
    fun aRefusedSubscriptionIsAskedForAgain() {
        // a stand-in server that makes no broker accounts: the broker refuses the session
        val withoutAccounts = ApiServer.seeded().start(0)
        withoutAccounts.addUser(1, USER, "Admin-1234", "Lara", "Live", true)
        System.setProperty(ApiModule.API_URL_PROPERTY, withoutAccounts.url())
        try {
            val authorization = signIn(USER)
            val controller = Robolectric.buildService(SubscriptionService::class.java).create().startCommand(0, 0)
            val service = controller.get()
            Thread.sleep(6_000)
            assertEquals(null, service.connection)

            LocalBroker.openAccount(authorization.userName, authorization.token)
            waitUntil("the subscription") { service.connection?.channel?.isOpen == true }
            val queue = service.queue.queue
            controller.destroy()
            LocalBroker.connect().use { it.createChannel().queueDelete(queue) }
        } finally {
            System.setProperty(ApiModule.API_URL_PROPERTY, server.url())
            withoutAccounts.stop()
        }
    }

    @Test
    fun withoutABrokerSetTheServiceSubscribesNobody() {
        System.clearProperty(AuthUpdateHandler.HOST_PROPERTY)
        try {
            signIn()
            val controller = Robolectric.buildService(SubscriptionService::class.java).create().startCommand(0, 0)
            Thread.sleep(3_000)
            assertEquals(null, controller.get().connection)
            assertEquals(null, controller.get().subscriptionState)
            controller.destroy()
        } finally {
            System.setProperty(AuthUpdateHandler.HOST_PROPERTY, "127.0.0.1")
        }
    }

    @Test
    fun theConsumerNeedsTheHiddenCharsetNameFirst() {
        val consumer = `RoutingKeyManager$MediaBrowserCompat$CustomActionResultReceiver`(manager(signIn()), null)
        val error = assertThrows(IllegalStateException::class.java) {
            consumer.handleDelivery("tag", Envelope(1, false, "VEExchange", "acme.admin@acme.example.AddDevice"), null,
                """{"timestamp":"2024-05-01T10:00:00Z","device":{"id":103}}""".toByteArray())
        }
        assertEquals("the hidden string decoder is not in this build", error.message)
    }

    companion object {
        private lateinit var server: ApiServer

        /**
         * The user whose account on the broker the tests make and use: one of this run alone. The
         * broker is this machine's, shared by the runs on it, and a sign-in with the broker (as
         * openAccount) sets the account's password to the session's token: another run signing in
         * the same user meanwhile would change it under the test's session.
         */
        private val USER = "live-" + UUID.randomUUID() + "@acme.example"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer.seeded().withBroker(LocalBroker.MANAGEMENT, "/").start(0)
            server.addUser(1, USER, "Admin-1234", "Lara", "Live", true)
            System.setProperty(ApiModule.API_URL_PROPERTY, server.url())
            System.setProperty(AuthUpdateHandler.HOST_PROPERTY, "127.0.0.1")
            System.setProperty(AuthUpdateHandler.TLS_PROPERTY, "false")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(AuthUpdateHandler.HOST_PROPERTY)
            System.clearProperty(AuthUpdateHandler.TLS_PROPERTY)
            System.clearProperty(ApiModule.API_URL_PROPERTY)
            server.stop()
            LocalBroker.closeAccount("acme\b" + USER)
        }
    }
}
