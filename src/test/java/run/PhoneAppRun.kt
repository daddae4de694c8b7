package run

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the phone app from its launcher activity under Robolectric, lets it settle, prints the
 * texts on its screen and saves a screenshot to target/phone-app.png. Not part of the test run:
 * `mvn -B test -Dtest=PhoneAppRun` (see README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneAppRun {
    @get:Rule
    val app = createAndroidComposeRule<MainNavHostActivity>()

    @Test
    fun run() {
        app.mainClock.advanceTimeBy(SETTLE_MILLIS)
        app.waitForIdle()
        println("Screen: " + app.activity.currentScreen())
        println("Texts on the screen:")
        screenTexts().forEach { println("  $it") }
        val png = File("target/phone-app.png")
        app.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, png.outputStream())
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

    private companion object {
        const val SETTLE_MILLIS = 3_000L
    }
}
