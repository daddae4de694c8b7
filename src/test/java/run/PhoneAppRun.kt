package run

import android.graphics.Bitmap
import android.os.Looper
import android.widget.EditText
import com.evvelix.enterprise.api.module.ApiModule
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import o.PreferenceStore
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf
import stubs.apiserver.ApiServer
import android.graphics.Canvas
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the phone app from its launcher activity under Robolectric, prints the texts on its first
 * screen (target/phone-app-start.png), lets it settle, and prints and saves the screen it then
 * shows (target/phone-app.png). With `-DsignIn=<customer account>/<e-mail>/<password>` it then signs
 * in on the sign-in screen (against the in-process stand-in server, unless
 * `-Dvaultenterprise.api.url` names one) and shows where that leads (target/phone-app-signed-in.png). Not part of the test run:
 * `mvn -B test -Dtest=PhoneAppRun` (see README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneAppRun {
    @get:Rule
    val app = createAndroidComposeRule<MainNavHostActivity>()

    @Test
    fun run() {
        app.mainClock.autoAdvance = false
        show("phone-app-start")
        settle()
        show("phone-app")
        val account = System.getProperty("signIn")?.split('/') ?: return
        // The account's region is stored first: the region manager's look-up needs credentials
        // that stay hidden. It is the region the in-process stand-in server holds for the account,
        // or "NA" where it holds no such account or another server is named.
        val region = server?.customers?.values?.find { it.account == account[0] }?.region ?: "NA"
        PreferenceStore(VaultEnterpriseApp.instance!!).setRegionFor(account[0], region)
        val screen = app.activity.window.decorView
        screen.findViewById<EditText>(R.id.orgIdText)!!.setText(account[0])
        screen.findViewById<EditText>(R.id.mEmailText)!!.setText(account[1])
        screen.findViewById<EditText>(R.id.mPasswordText)!!.setText(account[2])
        println("Signing in as ${account[1]} of ${account[0]}")
        screen.findViewById<View>(R.id.mSignIn)!!.performClick()
        settle()
        show("phone-app-signed-in")
    }

    /** Lets the app run, its threads and its clock, until its screen settles. */
    private fun settle() {
        repeat(SETTLE_STEPS) {
            // (Compose's clock and idling wait for a Compose screen; a screen of views only needs the looper)
            if (showsCompose(app.activity.window.decorView)) {
                app.mainClock.advanceTimeBy(100)
                app.waitForIdle()
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun showsCompose(view: View): Boolean = view is ViewRootForTest ||
        (view is ViewGroup && (0 until view.childCount).any { showsCompose(view.getChildAt(it)) })

    /** Prints the screen shown now and its texts, and saves a screenshot to target/<name>.png. */
    private fun show(name: String) {
        app.waitForIdle()
        println("Screen: " + app.activity.currentScreen())
        println("Texts on the screen:")
        screenTexts().forEach { println("  $it") }
        val png = File("target/$name.png")
        val screen = app.activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
    }

    /** The texts of the views and of the composables on the screen, in drawing order. */
    private fun screenTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(app.activity.window.decorView)
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
            node.children.forEach { walk(it) }
        }
        app.onAllNodes(isRoot()).fetchSemanticsNodes(false).forEach { walk(it) }
        return texts
    }

    private fun MainNavHostActivity.currentScreen(): String =
        supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments
            ?.lastOrNull()?.javaClass?.simpleName ?: "none"

    companion object {
        private const val SETTLE_STEPS = 30
        private var server: ApiServer? = null

        /** With `-DsignIn=...` and no server given, the stand-in server runs in this process. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            if (System.getProperty("signIn") == null || System.getProperty(ApiModule.API_URL_PROPERTY) != null) return
            server = ApiServer.seeded().start(0).also { System.setProperty(ApiModule.API_URL_PROPERTY, it.url()) }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.stop()
        }
    }
}
