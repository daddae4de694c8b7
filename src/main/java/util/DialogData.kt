package util

import android.app.Activity
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.utils.NetworkReceiver

/** An alert of string resources: its title and message, and its button (OK unless named). */
data class DialogData(val title: Int, val message: Int, val button: Int = R.string.ok)

/** Shows the alert over the activity. */
fun Activity.showDialog(data: DialogData) {
    Dialogs.showAlert(this, AlertConfig(data.title, null, data.message, null, null, null, data.button, null, true, null, null, 0), null)
}

/**
 * A request could not reach the server: without a network the user is told so; with one,
 * [onConnected] runs (a request to try again), or without it the failure is told as an error.
 */
fun Activity.checkConnection(onConnected: (() -> Unit)?) {
    when {
        !NetworkReceiver().isNetworkAvailable(this) -> Dialogs.showNoConnection(this, null)
        onConnected != null -> onConnected()
        else -> Dialogs.showGenericError(this)
    }
}

/** Whether the text is an e-mail address. */
fun String.isValidEmail(): Boolean = EmailValidator.isValid(this)
