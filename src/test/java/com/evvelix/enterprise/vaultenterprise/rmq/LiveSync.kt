package com.evvelix.enterprise.vaultenterprise.rmq

import android.os.Looper
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.rabbitmq.client.Connection
import com.rabbitmq.client.ConnectionFactory
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.time.ZonedDateTime
import java.util.Base64
import model.SubscriptionState
import o.GoogleSignInOptions
import o.zzA
import org.robolectric.Shadows.shadowOf
import support.AppViewModelFactory

/** The RabbitMQ broker on this machine (CI starts it), as its administrator guest, whom it lets in on the loopback address. */
object LocalBroker {
    const val MANAGEMENT = "http://guest:guest@127.0.0.1:15672"

    fun connect(): Connection = ConnectionFactory().apply { host = "127.0.0.1" }.newConnection()

    /** Makes an account on the broker, allowed on its virtual host "/" (as the stand-in server's withBroker does). */
    fun openAccount(name: String, password: String) {
        put("users/" + encode(name), "{\"password\":\"$password\",\"tags\":\"\"}")
        put("permissions/%2F/" + encode(name), "{\"configure\":\".*\",\"write\":\".*\",\"read\":\".*\"}")
    }

    /** Removes the account from the broker. */
    fun closeAccount(name: String) = request("DELETE", "users/" + encode(name), null)

    private fun encode(value: String) = URLEncoder.encode(value, Charsets.UTF_8).replace("+", "%20")

    private fun put(path: String, body: String) = request("PUT", path, body)

    private fun request(method: String, path: String, body: String?) {
        val connection = URL("http://127.0.0.1:15672/api/$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("guest:guest".toByteArray()))
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        check(connection.responseCode < 300) { "the broker answered ${connection.responseCode} to $path" }
    }
}

/** Signs the user (password Admin-1234) in against the stand-in server and stores the session, as the sign-in screen does. */
fun signIn(email: String = "admin@acme.example"): Authorization {
    val authorizations = AuthorizationRepository()
    val session = authorizations.authorize("acme", email, "Admin-1234").blockingFirst()
    // the region that a lookup for the account stores
    authorizations.regionManager.sharedPreferences.setRegionFor("acme", "NA")
    return authorizations.save(session.token, session.expiration, email, "Admin-1234", session, "acme")
        .blockingFirst()
}

/** The app's lock repository, whose updates the screens follow. */
fun lockRepository(): LockRepository =
    (VaultEnterpriseApp.instance!!.component!!.viewModelFactory() as AppViewModelFactory).lockRepository.get()

/** A manager of the processes of a subscription for the authorization. */
fun manager(authorization: Authorization) = RoutingKeyManager(
    SubscriptionState("127.0.0.1", "/", authorization.userName, authorization.token, "acme.", "admin@acme.example")
        .apply { this.authorization = authorization })

/** A broker message with this JSON body as the consumer hands it on; the body is written in UTF-8 here. */
fun message(manager: RoutingKeyManager, json: String) =
    GoogleSignInOptions(json.toByteArray(Charsets.UTF_8), Charsets.UTF_8, RoutingKeyManager.write(manager))

/** Hands the process to the manager as the consumer does, with its message's time. */
fun RoutingKeyManager.deliver(process: zzA, time: ZonedDateTime = ZonedDateTime.now()) =
    write().onNext(Pair(process, time))

/** Runs the main thread (and lets the background work go on) until the condition holds. */
fun waitUntil(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}
