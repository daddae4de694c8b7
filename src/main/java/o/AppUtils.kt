package o

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** What the XML screens share: their injection, links to web pages and navigation. */
object AppUtils {
    /** Opens the page in the browser; newTask starts the browser in a task of its own. */
    @JvmStatic
    fun openUrl(activity: Activity, url: String, newTask: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
