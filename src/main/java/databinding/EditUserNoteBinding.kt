package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.evvelix.enterprise.vaultenterprise.R

/** The views of layout edit_user_note. */
class EditUserNoteBinding private constructor(
    private val rootView: androidx.constraintlayout.widget.ConstraintLayout,
    @JvmField val toolbar: androidx.appcompat.widget.Toolbar,
    @JvmField val textInputLayout: com.google.android.material.textfield.TextInputLayout,
    @JvmField val inputEditNotes: com.google.android.material.textfield.TextInputEditText,
    @JvmField val textDisplayNotes: android.widget.TextView,
    @JvmField val loading: android.widget.ProgressBar
) : ViewBinding {

    override fun getRoot(): androidx.constraintlayout.widget.ConstraintLayout = rootView

    companion object {
        /** Inflates the layout for the parent without adding it there (the parent adds it). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): EditUserNoteBinding = inflate(inflater, parent, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EditUserNoteBinding {
            val root = inflater.inflate(R.layout.edit_user_note, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): EditUserNoteBinding = EditUserNoteBinding(
            view as androidx.constraintlayout.widget.ConstraintLayout,
            ViewCompat.requireViewById(view, R.id.toolbar),
            ViewCompat.requireViewById(view, R.id.textInputLayout),
            ViewCompat.requireViewById(view, R.id.inputEditNotes),
            ViewCompat.requireViewById(view, R.id.textDisplayNotes),
            ViewCompat.requireViewById(view, R.id.loading)
        )
    }
}
