package common

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.component.NativeLayoutAlertDialog
import com.evvelix.enterprise.vaultenterprise.utils.MLAlert
import o.AlertListener
import util.Dialogs

/*
 * The alerts that the activation screen shows over its activity.
 */

/** The tag of the alert that showAlert shows in the activity's fragments. */
const val ALERT_TAG = "alert"

/** What runs when an alert is closed; [Default] does nothing more. */
fun interface onDismissCallback {
    fun onDismiss()

    class Default : onDismissCallback {
        override fun onDismiss() {}
    }
}

/** Shows the alert (its title and message) with one button, which closes it. */
fun showAlert(activity: FragmentActivity, alert: MLAlert, callback: onDismissCallback) {
    alert.backgroundTapClose = true
    NativeLayoutAlertDialog().apply {
        initialize(alert, null)
        listener = object : AlertListener {
            override fun actionFun(text: String?) = callback.onDismiss()
        }
    }.show(activity.supportFragmentManager, ALERT_TAG)
}

/** Something failed that the user can only try again. */
fun showErrorAlert(activity: FragmentActivity?) {
    activity?.let { Dialogs.showGenericError(it) }
}

/** The network cannot be reached: the settings button leads to the network settings, cancel stays. */
fun showNetworkAlert(activity: FragmentActivity, callback: ActivateDeviceNetworkAlertCallback) {
    AlertDialog.Builder(activity)
        .setTitle(R.string.no_connection_title)
        .setMessage(R.string.no_connection_message)
        .setPositiveButton(R.string.settings) { _, _ -> callback.actionFun(null) }
        .setNegativeButton(R.string.cancel) { _, _ -> callback.cancelFun() }
        .setOnDismissListener { callback.onDismiss() }
        .show()
}
