package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.evvelix.enterprise.vaultenterprise.R

/** The views of layout fragment_edit_user_email. */
class FragmentEditUserEmailBinding private constructor(
    private val rootView: androidx.constraintlayout.widget.ConstraintLayout,
    @JvmField val toolbar: androidx.appcompat.widget.Toolbar,
    @JvmField val titleTextView: android.widget.TextView,
    @JvmField val emailEditText: android.widget.EditText,
    @JvmField val errorTextView: android.widget.TextView,
    @JvmField val saveButton: android.widget.Button,
    @JvmField val progressBar: android.widget.ProgressBar
) : ViewBinding {

    override fun getRoot(): androidx.constraintlayout.widget.ConstraintLayout = rootView

    companion object {
        /** Inflates the layout for the parent without adding it there (the parent adds it). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentEditUserEmailBinding = inflate(inflater, parent, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditUserEmailBinding {
            val root = inflater.inflate(R.layout.fragment_edit_user_email, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FragmentEditUserEmailBinding = FragmentEditUserEmailBinding(
            view as androidx.constraintlayout.widget.ConstraintLayout,
            ViewCompat.requireViewById(view, R.id.toolbar),
            ViewCompat.requireViewById(view, R.id.titleTextView),
            ViewCompat.requireViewById(view, R.id.emailEditText),
            ViewCompat.requireViewById(view, R.id.errorTextView),
            ViewCompat.requireViewById(view, R.id.saveButton),
            ViewCompat.requireViewById(view, R.id.progressBar)
        )
    }
}
