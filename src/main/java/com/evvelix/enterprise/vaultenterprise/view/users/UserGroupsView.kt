package com.evvelix.enterprise.vaultenterprise.view.users

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvelix.enterprise.core.model.Group
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel
import common.UserGroupsListBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The groups a user may belong to, each with its check box: the groups of the organization that
 * the users view model loaded (for a non-administrator, the groups the signed-in user manages),
 * filtered by the search text. A tap selects or unselects the group for the user shown.
 */
class UserGroupsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var usersViewModel: UsersViewModel? = null
    private var disposable: Disposable? = null
    private val adapter = GroupsAdapter { group -> usersViewModel?.toggleGroup(group.groupIdentifier) }

    fun bind(usersViewModel: UsersViewModel, list: UserGroupsListBinding) {
        this.usersViewModel = usersViewModel
        list.recyclerView.layoutManager = LinearLayoutManager(context)
        list.recyclerView.adapter = adapter
        usersViewModel.loadGroups()
        if (isAttachedToWindow) observe()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observe()
    }

    override fun onDetachedFromWindow() {
        disposable?.dispose()
        disposable = null
        super.onDetachedFromWindow()
    }

    private fun observe() {
        val viewModel = usersViewModel ?: return
        disposable?.dispose()
        disposable = viewModel.groupRelay
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                val filter = state.searchFilter.trim()
                adapter.show(
                    state.list.filter { filter.isEmpty() || it.groupName.contains(filter, ignoreCase = true) },
                    state.selected.toSet()
                )
            }
    }

    private class GroupsAdapter(private val onToggle: (Group) -> Unit) : RecyclerView.Adapter<GroupsAdapter.Holder>() {
        private var groups: List<Group> = emptyList()
        private var selected: Set<Int> = emptySet()

        class Holder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

        fun show(groups: List<Group>, selected: Set<Int>) {
            this.groups = groups
            this.selected = selected
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val checkBox = CheckBox(parent.context)
            checkBox.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            checkBox.minHeight = (48 * parent.resources.displayMetrics.density).toInt()
            return Holder(checkBox)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val group = groups[position]
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.text = group.groupName
            holder.checkBox.isChecked = group.groupIdentifier in selected
            holder.checkBox.setOnCheckedChangeListener { _, _ -> onToggle(group) }
        }

        override fun getItemCount(): Int = groups.size
    }
}
