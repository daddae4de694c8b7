package common

import android.content.Intent
import android.os.Parcelable
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.utils.MLAlert
import util.Dialogs

/*
 * The alerts of the user screens, shown over their activity.
 */

/** Hears the buttons of an alert; a screen overrides what its alert offers. */
interface AlertCallback {
    /** The action button of an alert without data. */
    fun actionFun(id: String) {}

    fun actionFun2(id: String) {}

    /** The action button of an alert that carries data (MLAlert.parcelData). */
    fun actionFunWithParcel(parcelable: Parcelable) {}

    /** The cancel button, or the alert closed without its action. */
    fun cancelFun() {}

    fun dismissPermissionAlert() {}

    fun actionPermissionSettings() {}

    fun dismissSourceAlert() {}

    fun actionSourceSettings() {}

    fun onDismiss() {}
}

/**
 * Shows the alert: its title and message (resources or texts), the action button (its own text or
 * OK) and, when the alert asks for it, a cancel button.
 */
fun showUserAlert(activity: FragmentActivity, alert: MLAlert, callback: AlertCallback?): AlertDialog {
    val context = activity
    val title = alert.titleResourceId?.let { context.getString(it) } ?: alert.title
    val message = alert.subtitleResourceId?.let { context.getString(it) } ?: alert.subtitle
    val action = alert.actionTextResourceId?.let { context.getString(it) }
        ?: alert.actionText.takeUnless { it.isNullOrBlank() } ?: context.getString(R.string.ok)
    var acted = false
    val builder = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(action) { _, _ ->
            acted = true
            val data = alert.parcelData
            if (data != null) callback?.actionFunWithParcel(data) else callback?.actionFun("")
        }
        .setOnDismissListener {
            if (!acted && alert.cancelBtnEnabled) callback?.cancelFun()
            callback?.onDismiss()
        }
    if (alert.cancelBtnEnabled) {
        builder.setNegativeButton(alert.cancelTextResourceId ?: R.string.cancel, null)
    }
    return builder.show()
}

/** A question with the alert's action and cancel. */
fun FragmentActivity.showConfirm(alert: MLAlert, callback: AlertCallback?) {
    alert.cancelBtnEnabled = true
    showUserAlert(this, alert, callback)
}

/** The network cannot be reached: the settings button opens the network settings. */
fun FragmentActivity.showNetworkError(callback: AlertCallback?) {
    AlertDialog.Builder(this)
        .setTitle(R.string.no_connection_title)
        .setMessage(R.string.no_connection_message)
        .setPositiveButton(R.string.settings) { _, _ ->
            startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            callback?.actionFun("")
        }
        .setNegativeButton(R.string.cancel) { _, _ -> callback?.cancelFun() }
        .show()
}

/** Something failed that the user can only try again. */
fun FragmentActivity.showGenericError() {
    Dialogs.showGenericError(this)
}
