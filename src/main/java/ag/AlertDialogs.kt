package ag

import a7.ExternalLinks
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.evvelix.enterprise.vaultenterprise.R
import util.Dialogs

/** The alerts of the time window step. */
object AlertDialogs {
    @JvmStatic
    fun show(activity: AppCompatActivity, options: AlertOptions): AlertDialog =
        AlertDialog.Builder(activity)
            .setTitle(options.titleRes)
            .setMessage(options.messageRes)
            .setPositiveButton(R.string.ok, null)
            .show()

    /** As [show]; the web addresses in the message open through [links]. */
    @JvmStatic
    fun showWithLinkHandler(activity: AppCompatActivity, options: AlertOptions, links: ExternalLinks): AlertDialog {
        val message = SpannableString(activity.getText(options.messageRes))
        Linkify.addLinks(message, Linkify.WEB_URLS)
        for (span in message.getSpans(0, message.length, URLSpan::class.java)) {
            val start = message.getSpanStart(span)
            val end = message.getSpanEnd(span)
            message.removeSpan(span)
            message.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = links.open(activity, span.url)
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val dialog = AlertDialog.Builder(activity)
            .setTitle(options.titleRes)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .show()
        dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
        return dialog
    }

    /** A request failed (the server could not be reached); [onDismiss] runs when the alert closes. */
    @JvmStatic
    fun showGenericError(activity: AppCompatActivity, onDismiss: (() -> Unit)?): AlertDialog =
        Dialogs.showGenericError(activity).also { dialog -> onDismiss?.let { dialog.setOnDismissListener { it() } } }
}
