package alerts

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import callbacks.DialogCallback
import com.evvelix.enterprise.vaultenterprise.R

/** The alerts of the lists: connection and generic errors, and confirmations. */
object Alerts {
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
