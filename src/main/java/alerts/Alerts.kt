package alerts

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import callbacks.DialogCallback
import com.evvelix.enterprise.vaultenterprise.R
import util.Dialogs

/** The alerts of the lists: connection and generic errors, and confirmations. */
object Alerts {
    @JvmStatic
    fun showConnectionError(fragment: Fragment): AlertDialog = Dialogs.showConnectionError(fragment)

    @JvmStatic
    fun showGenericError(activity: AppCompatActivity): AlertDialog = Dialogs.showGenericError(activity)

    /** Asks the user to confirm; the callback hears the answer (Cancel is the negative one unless named). */
    @JvmStatic
    fun showConfirmationDialog(activity: AppCompatActivity, config: AlertConfig, callback: DialogCallback): AlertDialog {
        val builder = AlertDialog.Builder(activity).setCancelable(config.cancelable)
        config.titleId?.let { builder.setTitle(it) } ?: config.title?.let { builder.setTitle(it) }
        config.messageId?.let { builder.setMessage(it) } ?: config.message?.let { builder.setMessage(it) }
        builder.setPositiveButton(config.positiveTextId ?: R.string.ok) { _, _ -> callback.onPositiveClicked(config.data) }
        builder.setNegativeButton(config.negativeTextId ?: R.string.cancel) { _, _ -> callback.onNegativeClicked() }
        config.neutralTextId?.let { builder.setNeutralButton(it) { _, _ -> callback.onNeutralClicked() } }
        builder.setOnDismissListener { callback.onDismiss() }
        return builder.show().also { callback.onOpened() }
    }
}
