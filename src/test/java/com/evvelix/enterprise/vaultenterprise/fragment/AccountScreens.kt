package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import com.evvelix.enterprise.api.module.ApiModule
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import o.PreferenceStore
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import stubs.apiserver.ApiServer

/** The phone app as a new user meets it: started from its launcher, against the stand-in server. */
typealias PhoneApp = AndroidComposeTestRule<*, MainNavHostActivity>

/** The stand-in API server, started before the app reads its address. */
object StandInServer {
    lateinit var server: ApiServer

    fun start() {
        server = ApiServer.seeded().start(0)
        System.setProperty(ApiModule.API_URL_PROPERTY, server.url())
    }

    fun stop() {
        System.clearProperty(ApiModule.API_URL_PROPERTY)
        server.stop()
    }

    fun user(email: String): ApiServer.User = server.users.values.first { it.email == email }
}

val PhoneApp.host: NavHostFragment
    get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

val PhoneApp.destination: Int?
    get() = host.navController.currentDestination?.id

val PhoneApp.screen: Fragment
    get() = host.childFragmentManager.primaryNavigationFragment!!

/** Lets the app run (its threads, the main looper and the Compose clock) until the condition holds. */
fun PhoneApp.runUntil(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!condition()) {
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        mainClock.advanceTimeBy(100)
        waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * Starts at the launcher and waits for the sign-in screen. The account's region is stored first,
 * as the region manager's look-up needs credentials that stay hidden. Screens that are not in this
 * build yet stand as empty fragments, so that the navigation to them can be checked.
 */
fun PhoneApp.openSignIn() {
    mainClock.autoAdvance = false
    PreferenceStore(VaultEnterpriseApp.instance!!).setRegionFor("acme", "NA")
    val factory = host.childFragmentManager.fragmentFactory
    host.childFragmentManager.fragmentFactory = object : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment = try {
            factory.instantiate(classLoader, className)
        } catch (e: Fragment.InstantiationException) {
            Fragment()
        }
    }
    runUntil("the sign-in screen") { destination == R.id.signInFragment && screen.view != null }
}

/** A view of the screen shown now. */
fun <T : View> PhoneApp.view(id: Int): T = screen.requireView().findViewById<T>(id)!!

fun PhoneApp.type(id: Int, text: String) = view<EditText>(id).setText(text)

fun PhoneApp.text(id: Int): String = view<TextView>(id).text.toString()

/** The text of the alert that a screen shows, or null without one. */
fun PhoneApp.alert(tag: String): String? =
    (screen.childFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view
        ?.findViewById<TextView>(R.id.mSubtitle)?.text?.toString()
