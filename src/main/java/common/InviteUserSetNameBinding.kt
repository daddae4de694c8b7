package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.evvelix.enterprise.vaultenterprise.R

/** The views of layout invite_user_set_name. */
class InviteUserSetNameBinding private constructor(
    private val rootView: androidx.constraintlayout.widget.ConstraintLayout,
    @JvmField val toolbar: androidx.appcompat.widget.Toolbar,
    @JvmField val toolbarSubtitle: android.widget.TextView,
    @JvmField val firstNameTxt: com.google.android.material.textfield.TextInputEditText,
    @JvmField val lastNameTxt: com.google.android.material.textfield.TextInputEditText,
    @JvmField val pbSave: android.widget.ProgressBar
) : ViewBinding {

    override fun getRoot(): androidx.constraintlayout.widget.ConstraintLayout = rootView

    companion object {
        /** Inflates the layout for the parent without adding it there (the parent adds it). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): InviteUserSetNameBinding = inflate(inflater, parent, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InviteUserSetNameBinding {
            val root = inflater.inflate(R.layout.invite_user_set_name, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): InviteUserSetNameBinding = InviteUserSetNameBinding(
            view as androidx.constraintlayout.widget.ConstraintLayout,
            ViewCompat.requireViewById(view, R.id.toolbar),
            ViewCompat.requireViewById(view, R.id.toolbarSubtitle),
            ViewCompat.requireViewById(view, R.id.firstNameTxt),
            ViewCompat.requireViewById(view, R.id.lastNameTxt),
            ViewCompat.requireViewById(view, R.id.pbSave)
        )
    }
}
