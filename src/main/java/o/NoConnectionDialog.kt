package o

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.evvelix.enterprise.vaultenterprise.R

/** Tells the user that the app is offline; [onDismiss] runs when the dialog is closed. */
fun showNoConnectionDialog(activity: Activity, onDismiss: (() -> Unit)?) {
    AlertDialog.Builder(activity)
        .setTitle(R.string.no_connection_title)
        .setMessage(R.string.no_connection_message)
        .setPositiveButton(R.string.ok) { _, _ -> }
        .setOnDismissListener { onDismiss?.invoke() }
        .show()
}
