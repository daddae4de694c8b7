package common

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.view.users.UserGroupsView

/** The views of layout user_groups_list (included as list, so its root carries the include's id). */
class UserGroupsListBinding private constructor(
    @JvmField val groupsView: UserGroupsView,
    @JvmField val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): UserGroupsView = groupsView

    companion object {
        @JvmStatic
        fun bind(view: View): UserGroupsListBinding =
            UserGroupsListBinding(view as UserGroupsView, ViewCompat.requireViewById(view, R.id.recyclerView))
    }
}
