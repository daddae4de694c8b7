package subscription

import com.evvelix.enterprise.vaultenterprise.rmq.RoutingKeyManager
import com.rabbitmq.client.Channel

/**
 * A subscription made: the channel that consumes the user's queue and the manager that runs the
 * processes of its messages. Closing it ends both.
 */
class ConnectionHandle(val channel: Channel, val manager: RoutingKeyManager, val consumerTag: String) {
    fun close() {
        manager.dispose()
        if (channel.isOpen) channel.close()
    }
}
