package o

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.evvelix.enterprise.vaultenterprise.R

/** The app's no-connection dialog, under the name the edit screens call it by. */
fun showInternetErrorDialog(activity: Activity, onDismiss: (() -> Unit)?) = showNoConnectionDialog(activity, onDismiss)

/** Tells the user that something went wrong, with nothing more to say. */
fun showUnknownErrorDialog(activity: Activity) {
    AlertDialog.Builder(activity)
        .setTitle(R.string.error)
        .setMessage(R.string.error_generic_message)
        .setPositiveButton(R.string.ok) { _, _ -> }
        .show()
}
