package shared

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evvelix.enterprise.vaultenterprise.dialog.PhoneDialog

/*
 * The phone call dialog's views (layout dialog_phone) and buttons.
 */

class PhoneDialogViews(
    @JvmField val root: FrameLayout,
    @JvmField val callButton: Button,
    @JvmField val cancelButton: Button,
    @JvmField val phoneNumber: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = root
}

object ViewFinder {
    @JvmStatic
    fun findChildView(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)
}

/** Kotlin's checks, under the names the dialog calls them by. */
object Checks {
    @JvmStatic
    fun requireParameter(value: Any?, name: String) = kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name)

    @JvmStatic
    fun requireNotNull(value: Any?) = kotlin.jvm.internal.Intrinsics.checkNotNull(value)

    @JvmStatic
    fun requireNotNullExpression(expression: String): Unit = throw NullPointerException(expression)

    @JvmStatic
    fun concat(first: String, second: Any?): String = first + second
}

class PhoneCallClickListener(private val dialog: PhoneDialog) : View.OnClickListener {
    override fun onClick(v: View?) = PhoneDialog.onCallClick(dialog)
}

class PhoneCancelClickListener(private val dialog: PhoneDialog) : View.OnClickListener {
    override fun onClick(v: View?) = PhoneDialog.onCancelClick(dialog)
}
