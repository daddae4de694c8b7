package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.evvelix.enterprise.api.module.ApiModule
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import o.onPanelClosed
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.apiserver.ApiServer

/**
 * The phone app against the stand-in server, for a user who signed in earlier: the account's region
 * and the sign-in are stored before the app starts, as a previous run would have left them.
 */
class SignedInApp(val server: ApiServer, val email: String, val password: String) {
    /** The app started now; every one started ends with the test (see stopServer). */
    var scenario: ActivityScenario<MainNavHostActivity>
        get() = current!!
        set(value) {
            current = value
            launched += value
        }
    private var current: ActivityScenario<MainNavHostActivity>? = null

    val user: ApiServer.User get() = server.users.values.first { it.email == email }

    /**
     * Signs the user in (the server's flags of the user come along) and stores the policy with it,
     * and the user's details when given (what a profile refresh of an earlier run stored).
     */
    fun signIn(policy: Authorization.Policy = Authorization.Policy(), userInfo: Authorization.UserInfo? = null) {
        onPanelClosed(VaultEnterpriseApp.instance!!).`MediaBrowserCompat$CustomActionResultReceiver`("acme", "NA")
        val stored = AuthenticationUtil().signIn(Authorization().apply {
            signInInfo = Authorization.SignInInfo("acme", email, password, "Acme Storage")
        }).blockingFirst()
        stored.policy = policy
        if (userInfo != null) stored.userInfo = userInfo
        Completable.fromAction { AuthorizationRepository().authorizationDao.write(stored) }
            .subscribeOn(Schedulers.io()).blockingAwait()
    }

    fun storedAuthorization(): Authorization =
        AuthorizationRepository().authorizationDao.loadAuthorization().subscribeOn(Schedulers.io()).blockingGet()

    /** Starts the app on a device that is online (Wi-Fi with internet). */
    fun launch() {
        val connectivity = VaultEnterpriseApp.appContext().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        scenario = ActivityScenario.launch(MainNavHostActivity::class.java)
    }

    fun destination(): Int? = withActivity { activity ->
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.currentDestination?.id
    }

    fun screen(): Fragment? = withActivity { activity ->
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.childFragmentManager.primaryNavigationFragment
    }

    /** Goes to the destination as a screen of the app would. */
    fun navigate(destination: Int, arguments: Bundle) = withActivity { activity ->
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            .navigate(destination, arguments)
    }

    /** Waits for the app to be started over from its application (as a sign-out does). */
    fun waitForAppStart(): Intent {
        val application = shadowOf(VaultEnterpriseApp.instance!!)
        waitUntil("the app to start over") { application.peekNextStartedActivity() != null }
        return application.nextStartedActivity
    }

    /** The activity the app started last (and had not been asked for yet). */
    fun startedActivity(): Intent? = withActivity { shadowOf(it).peekNextStartedActivity() }

    private fun <T> withActivity(block: (MainNavHostActivity) -> T): T {
        var result: T? = null
        scenario.onActivity { result = block(it) }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /** Runs the main thread (and lets the background calls answer) until the condition holds. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + TIMEOUT_MILLIS
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    companion object {
        private const val TIMEOUT_MILLIS = 60_000L

        fun startServer(): ApiServer = ApiServer.seeded().start(0).also {
            System.setProperty(ApiModule.API_URL_PROPERTY, it.url())
        }

        /** The apps started in this test: they end with it, as their task would on a device. */
        private val launched = mutableListOf<ActivityScenario<MainNavHostActivity>>()

        fun stopServer(server: ApiServer) {
            // (a test may have closed its app already)
            launched.forEach { runCatching { it.close() } }
            launched.clear()
            System.clearProperty(ApiModule.API_URL_PROPERTY)
            server.stop()
        }
    }
}
