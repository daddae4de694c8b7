package o

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/** What the XML screens share: their injection, links to web pages and navigation. */
object AppUtils {
    /** Injects a screen's fields from the app component. */
    @JvmField
    val Injector = FragmentInjector

    /** Opens the page in the browser; newTask starts the browser in a task of its own. */
    @JvmStatic
    fun openUrl(activity: Activity, url: String, newTask: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun navigate(navController: NavController, directions: NavDirections) = navController.safeNavigate(directions)
}
