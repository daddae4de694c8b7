package te

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.evvelix.enterprise.vaultenterprise.R

/** The views of layout fragment_user_ier_select_lock. */
class FragmentUserIerSelectLockBinding private constructor(
    private val rootView: androidx.constraintlayout.widget.ConstraintLayout,
    @JvmField val toolbar: androidx.appcompat.widget.Toolbar,
    @JvmField val search: android.widget.EditText,
    @JvmField val cancel: android.widget.TextView,
    @JvmField val lockListLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout,
    @JvmField val recyclerView: androidx.recyclerview.widget.RecyclerView
) : ViewBinding {

    override fun getRoot(): androidx.constraintlayout.widget.ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUserIerSelectLockBinding {
            val root = inflater.inflate(R.layout.fragment_user_ier_select_lock, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FragmentUserIerSelectLockBinding = FragmentUserIerSelectLockBinding(
            view as androidx.constraintlayout.widget.ConstraintLayout,
            ViewCompat.requireViewById(view, R.id.toolbar),
            ViewCompat.requireViewById(view, R.id.search),
            ViewCompat.requireViewById(view, R.id.cancel),
            ViewCompat.requireViewById(view, R.id.lockListLayout),
            ViewCompat.requireViewById(view, R.id.recyclerView)
        )
    }
}
