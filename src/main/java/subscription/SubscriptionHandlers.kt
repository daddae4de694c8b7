package subscription

import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.rmq.RoutingKeyManager
import com.evvelix.enterprise.vaultenterprise.rmq.SubscriptionService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Timed
import model.SubscriptionState

/*
 * The steps of SubscriptionService's three streams: the stored authorization sets the subscription
 * (AuthUpdateHandler), a subscription asked for is made (ConnectionUpdateMapper and
 * ConnectionResultHandler), and one that was lost is asked for again (the status steps).
 */

private const val TAG = "PSub"

/**
 * Follows the stored authorization: the subscription of the signed-in user comes from it and from
 * the settings, and a new one is asked for when it changes. The broker is a setting (the maker's is
 * not named in the app): the system property vaultenterprise.rmq.host (no live sync without it) and
 * vaultenterprise.rmq.vhost ("/" when not set); vaultenterprise.rmq.tls=false reaches a loopback
 * broker that does not speak TLS. The account on the broker is the user's session: the user name
 * and the session token that the API server handed out at sign-in. The user's queue and routing
 * keys begin with the customer account and the user's e-mail address.
 */
class AuthUpdateHandler(private val service: SubscriptionService) : (Timed<Authorization>) -> Unit {

    override fun invoke(timed: Timed<Authorization>) {
        val authorization = timed.value()
        val host = System.getProperty(HOST_PROPERTY)
        if (host.isNullOrEmpty()) {
            VaultEnterpriseApp.log(TAG, "No broker set ($HOST_PROPERTY): no live sync")
            return
        }
        val signInInfo = authorization.signInInfo
        val state = SubscriptionState(
            host, System.getProperty(VHOST_PROPERTY, "/"), authorization.userName, authorization.token,
            signInInfo.customerAccount + ".", signInInfo.email
        )
        state.authorization = authorization
        val current = service.subscriptionState
        if (state == current) {
            current.authorization = authorization
            return
        }
        service.host = state.host
        service.virtualHost = state.virtualHost
        service.username = state.username
        service.password = state.password
        service.common = state.common
        service.queueId = state.queueId
        service.subscriptionState = state
        service.connectionSubject.onNext(state)
    }

    companion object {
        const val HOST_PROPERTY = "vaultenterprise.rmq.host"
        const val VHOST_PROPERTY = "vaultenterprise.rmq.vhost"
        const val TLS_PROPERTY = "vaultenterprise.rmq.tls"
    }
}

/**
 * Makes the subscription asked for: ends the one before, connects, binds the user's queue to the
 * exchange for the messages to the user (routing key: common + queueId + "." + message type) and
 * consumes it. A failed attempt is logged and the status check asks for it again.
 */
class ConnectionUpdateMapper(private val service: SubscriptionService) : (SubscriptionState) -> Observable<ConnectionHandle> {

    override fun invoke(state: SubscriptionState): Observable<ConnectionHandle> =
        // a connection that closed already fails to close again: it is done with all the same
        service.connectWithRetry().ignoreElements().onErrorComplete().andThen(Observable.fromCallable {
            val channel = service.createChannel()
            val queue = service.queue!!.queue
            channel.queueBind(queue, service.exchangeName, service.common + service.queueId + ".*")
            val manager = RoutingKeyManager(state)
            ConnectionHandle(channel, manager, manager.consume(channel, queue))
        }).onErrorResumeNext { error: Throwable ->
            VaultEnterpriseApp.log(TAG, "Subscription failed: $error")
            service.statusSubject.onNext(Unit)
            Observable.empty()
        }
}

/**
 * Keeps the subscription made; when its channel closes on its own (not with the connection, which
 * recovers by itself) the status check follows.
 */
class ConnectionResultHandler(private val service: SubscriptionService) : (ConnectionHandle) -> Unit {

    override fun invoke(handle: ConnectionHandle) {
        service.connection = handle
        handle.channel.addShutdownListener { cause ->
            if (service.connection === handle && !cause.isHardError) {
                VaultEnterpriseApp.log(TAG, "Channel closed: ${cause.message}")
                service.statusSubject.onNext(Unit)
            }
        }
        VaultEnterpriseApp.log(TAG, "Subscribed to ${service.queue?.queue}")
    }
}

/** Whether a subscription is asked for but none is open. */
class StatusUpdateMapper(private val service: SubscriptionService) : (Unit) -> Observable<Boolean> {

    override fun invoke(request: Unit): Observable<Boolean> =
        Observable.fromCallable { service.subscriptionState != null && service.connection?.channel?.isOpen != true }
}

/** Asks for the subscription again when none is open. */
class StatusResultHandler(private val service: SubscriptionService) : (Boolean) -> Unit {

    override fun invoke(lost: Boolean) {
        val state = service.subscriptionState
        if (lost && state != null) {
            service.connectionSubject.onNext(state)
        }
    }
}

/** The waits before each close (connectWithRetry): the wait's end goes on as it is. */
object CloseDelayMapper : (Any) -> Observable<Unit> {
    override fun invoke(waited: Any): Observable<Unit> = Observable.just(Unit)
}

object RetryDelayMapper : (Any) -> Observable<Unit> {
    override fun invoke(waited: Any): Observable<Unit> = Observable.just(Unit)
}

object AuthErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = VaultEnterpriseApp.logError(error)
}

object ConnectionErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = VaultEnterpriseApp.logError(error)
}

object StatusErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = VaultEnterpriseApp.logError(error)
}
