package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.evvelix.enterprise.vaultenterprise.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** The views of the reset-password screen (layout reset_password). */
class ResetPasswordBinding private constructor(
    private val rootView: ConstraintLayout,
    val mEmail: TextInputLayout,
    val mEmailText: TextInputEditText,
    val mLoading: FrameLayout,
    val mToolbar: Toolbar,
    val orgId: TextInputLayout,
    val orgIdText: AutoCompleteTextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ResetPasswordBinding {
            val root = inflater.inflate(R.layout.reset_password, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ResetPasswordBinding = ResetPasswordBinding(
            view as ConstraintLayout,
            ViewCompat.requireViewById(view, R.id.mEmail),
            ViewCompat.requireViewById(view, R.id.mEmailText),
            ViewCompat.requireViewById(view, R.id.mLoading),
            ViewCompat.requireViewById(view, R.id.mToolbar),
            ViewCompat.requireViewById(view, R.id.orgId),
            ViewCompat.requireViewById(view, R.id.orgIdText)
        )
    }
}
