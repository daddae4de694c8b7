package o

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.evvelix.enterprise.vaultenterprise.R

/** Tells the user that something went wrong, with nothing more to say. */
fun showUnknownErrorDialog(activity: Activity) {
    AlertDialog.Builder(activity)
        .setTitle(R.string.error)
        .setMessage(R.string.error_generic_message)
        .setPositiveButton(R.string.ok) { _, _ -> }
        .show()
}
