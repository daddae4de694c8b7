package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.evvelix.enterprise.vaultenterprise.R

/** The views of layout user_phone_numbers. */
class UserPhoneNumbersBinding private constructor(
    private val rootView: androidx.constraintlayout.widget.ConstraintLayout,
    @JvmField val toolbar: androidx.appcompat.widget.Toolbar,
    @JvmField val contentLayout: android.widget.LinearLayout,
    @JvmField val addPhoneContainer: android.widget.LinearLayout,
    @JvmField val phoneNumberInput: com.google.android.material.textfield.TextInputEditText,
    @JvmField val phoneTypeInput: android.widget.AutoCompleteTextView,
    @JvmField val cancelButton: android.widget.Button,
    @JvmField val saveButton: android.widget.Button,
    @JvmField val swipeRefresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout,
    @JvmField val recyclerView: androidx.recyclerview.widget.RecyclerView,
    @JvmField val emptyView: android.widget.TextView,
    @JvmField val progressBar: android.widget.ProgressBar
) : ViewBinding {

    override fun getRoot(): androidx.constraintlayout.widget.ConstraintLayout = rootView

    companion object {
        /** Inflates the layout for the parent without adding it there (the parent adds it). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): UserPhoneNumbersBinding = inflate(inflater, parent, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UserPhoneNumbersBinding {
            val root = inflater.inflate(R.layout.user_phone_numbers, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): UserPhoneNumbersBinding = UserPhoneNumbersBinding(
            view as androidx.constraintlayout.widget.ConstraintLayout,
            ViewCompat.requireViewById(view, R.id.toolbar),
            ViewCompat.requireViewById(view, R.id.contentLayout),
            ViewCompat.requireViewById(view, R.id.addPhoneContainer),
            ViewCompat.requireViewById(view, R.id.phoneNumberInput),
            ViewCompat.requireViewById(view, R.id.phoneTypeInput),
            ViewCompat.requireViewById(view, R.id.cancelButton),
            ViewCompat.requireViewById(view, R.id.saveButton),
            ViewCompat.requireViewById(view, R.id.swipeRefresh),
            ViewCompat.requireViewById(view, R.id.recyclerView),
            ViewCompat.requireViewById(view, R.id.emptyView),
            ViewCompat.requireViewById(view, R.id.progressBar)
        )
    }
}
