package app

import androidx.appcompat.app.AlertDialog
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import o.showNoConnectionDialog

/** The app's no-connection dialog, under the name the lock name screen calls it by. */
fun MainNavHostActivity.showNoConnectionMessage(onDismiss: (() -> Unit)?) = showNoConnectionDialog(this, onDismiss)

/** Tells the user that something went wrong, with nothing more to say. */
fun MainNavHostActivity.showUnknownErrorMessage() {
    AlertDialog.Builder(this)
        .setTitle(R.string.error)
        .setMessage(R.string.error_generic_message)
        .setPositiveButton(R.string.ok) { _, _ -> }
        .show()
}
