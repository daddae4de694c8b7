package run

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.evvelix.enterprise.vaultenterprise.wearable.DataEvents
import com.evvelix.enterprise.vaultenterprise.wearable.WatchData
import com.evvelix.enterprise.vaultenterprise.wearable.activity.MainWearableActivity
import com.evvelix.enterprise.vaultenterprise.wearable.service.DataService
import com.evvelix.mlbluetoothsdk.MLBluetoothSDK
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import storage.WearPreferences

/**
 * Starts the watch app under Robolectric as the phone would: the phone's /locks data item reaches
 * DataService (two locks, data version 3), then the phone's "/start-activity" message makes
 * DataService start MainWearableActivity. Prints what the watch stored, how the start went, the
 * texts on the watch screen, and saves it to target/watch-app.png. Not part of the test run:
 * `mvn -B test -Dtest=WatchAppRun` (see README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchAppRun {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        val service = Robolectric.setupService(DataService::class.java)
        service.onDataChanged(DataEvents.of(WatchData.locksItem(3, WatchData.lock("AB12CD", "Front gate"), WatchData.lock("EF34GH", "Tool shed"))))
        println("Stored locks (lockDTOs): " + WearPreferences(service).preferences.getString("lockDTOs", null))

        service.onMessageReceived(WatchData.message("/start-activity"))
        val intent = shadowOf(service).nextStartedActivity
        println("DataService started: " + intent.component?.className)
        val controller = ActivityController.of(MainWearableActivity(), intent)
        try {
            controller.setup()
            println("MainWearableActivity started")
        } catch (e: Throwable) {
            val where = e.stackTrace.firstOrNull { it.className.startsWith(MainWearableActivity::class.java.name) }
            println("MainWearableActivity stopped at start: $e at $where")
            println("SDK instance: " + MLBluetoothSDK.getInstance())
        }
        show(controller.get(), "watch-app")
    }

    /** Prints the texts on the activity's screen and saves a screenshot to target/<name>.png. */
    private fun show(activity: Activity, name: String) {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        val screen = activity.window.decorView
        walk(screen)
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach { walk(it) }
        }
        compose.onAllNodes(isRoot()).fetchSemanticsNodes(false).forEach { walk(it) }
        println("Texts on the screen:" + if (texts.isEmpty()) " none" else "")
        texts.forEach { println("  $it") }
        screen.measure(View.MeasureSpec.makeMeasureSpec(WATCH_SIZE, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(WATCH_SIZE, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, WATCH_SIZE, WATCH_SIZE)
        val bitmap = Bitmap.createBitmap(WATCH_SIZE, WATCH_SIZE, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val png = File("target/$name.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
    }

    private companion object {
        const val WATCH_SIZE = 454
    }
}
