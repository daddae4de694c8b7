package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.evvelix.enterprise.vaultenterprise.R

/** The views of the entry right's e-mail step (layout fragment_entry_right_add). */
class FragmentEntryRightAddBinding private constructor(
    private val rootView: ConstraintLayout,
    val inputEmail: AutoCompleteTextView,
    val invalidEmailText: TextView,
    val mLoading: FrameLayout,
    val mToolbar: Toolbar,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEntryRightAddBinding {
            val root = inflater.inflate(R.layout.fragment_entry_right_add, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FragmentEntryRightAddBinding = FragmentEntryRightAddBinding(
            view as ConstraintLayout,
            ViewCompat.requireViewById(view, R.id.inputEmail),
            ViewCompat.requireViewById(view, R.id.invalidEmailText),
            ViewCompat.requireViewById(view, R.id.mLoading),
            ViewCompat.requireViewById(view, R.id.mToolbar),
        )
    }
}
