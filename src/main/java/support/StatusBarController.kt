package support

import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import android.content.Context

/** The status bar icons' appearance of a window (light icons on dark bars, or the reverse). */
class StatusBarController(window: Window, view: View) {
    private val controller = WindowInsetsControllerCompat(window, view)

    fun setLightStatusBars(light: Boolean) {
        controller.isAppearanceLightStatusBars = light
    }

    fun isLightStatusBars(): Boolean = controller.isAppearanceLightStatusBars
}

/** A colour resource's value in the given context's theme. */
fun resolveColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
