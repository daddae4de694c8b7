package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.evvelix.enterprise.vaultenterprise.R

/** The views of layout user_ier_list_fragment. */
class UserIerListFragmentBinding private constructor(
    private val rootView: androidx.constraintlayout.widget.ConstraintLayout,
    @JvmField val toolbar: androidx.appcompat.widget.Toolbar,
    @JvmField val searchEdit: android.widget.EditText,
    @JvmField val searchClear: android.widget.ImageButton,
    @JvmField val swipeRefresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout,
    @JvmField val recycler: androidx.recyclerview.widget.RecyclerView,
    @JvmField val emptyView: android.widget.TextView
) : ViewBinding {

    override fun getRoot(): androidx.constraintlayout.widget.ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UserIerListFragmentBinding {
            val root = inflater.inflate(R.layout.user_ier_list_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): UserIerListFragmentBinding = UserIerListFragmentBinding(
            view as androidx.constraintlayout.widget.ConstraintLayout,
            ViewCompat.requireViewById(view, R.id.toolbar),
            ViewCompat.requireViewById(view, R.id.searchEdit),
            ViewCompat.requireViewById(view, R.id.searchClear),
            ViewCompat.requireViewById(view, R.id.swipeRefresh),
            ViewCompat.requireViewById(view, R.id.recycler),
            ViewCompat.requireViewById(view, R.id.emptyView)
        )
    }
}
