package util

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/** A modal progress dialog over the activity while a request runs. */
object LoadingDialog {
    private const val TAG = "loading_dialog"
    private const val MESSAGE = "message"

    /** Shows the dialog (once), with a message or none. */
    @JvmStatic
    fun show(activity: AppCompatActivity, message: String?) {
        val manager = activity.supportFragmentManager
        if (manager.isStateSaved || manager.findFragmentByTag(TAG) != null) return
        Indicator().apply { arguments = bundleOf(MESSAGE to message) }.show(manager, TAG)
    }

    @JvmStatic
    fun hide(activity: AppCompatActivity) {
        val manager = activity.supportFragmentManager
        // a dialog shown a moment ago may still be in a pending transaction
        runCatching { manager.executePendingTransactions() }
        (manager.findFragmentByTag(TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    class Indicator : DialogFragment() {
        init {
            isCancelable = false
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setView(ProgressBar(requireContext()).apply { setPadding(48, 48, 48, 48) })
                .setMessage(arguments?.getString(MESSAGE))
                .create()
    }
}
