package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.evvelix.enterprise.vaultenterprise.R

/** The views of layout select_user_groups. */
class SelectUserGroupsBinding private constructor(
    private val rootView: androidx.constraintlayout.widget.ConstraintLayout,
    @JvmField val searchView: androidx.appcompat.widget.Toolbar,
    @JvmField val search: android.widget.EditText,
    @JvmField val clear: android.widget.TextView,
    @JvmField val list: common.UserGroupsListBinding,
    @JvmField val progress: android.widget.ProgressBar
) : ViewBinding {

    override fun getRoot(): androidx.constraintlayout.widget.ConstraintLayout = rootView

    companion object {
        /** Inflates the layout for the parent without adding it there (the parent adds it). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): SelectUserGroupsBinding = inflate(inflater, parent, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectUserGroupsBinding {
            val root = inflater.inflate(R.layout.select_user_groups, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): SelectUserGroupsBinding = SelectUserGroupsBinding(
            view as androidx.constraintlayout.widget.ConstraintLayout,
            ViewCompat.requireViewById(view, R.id.searchView),
            ViewCompat.requireViewById(view, R.id.search),
            ViewCompat.requireViewById(view, R.id.clear),
            common.UserGroupsListBinding.bind(ViewCompat.requireViewById(view, R.id.list)),
            ViewCompat.requireViewById(view, R.id.progress)
        )
    }
}
