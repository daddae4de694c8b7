package com.evvelix.enterprise.vaultenterprise.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.evvelix.enterprise.api.entity.UserEntryRightListItem
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.repository.UsersRepository
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel
import f0.DateFormatter
import java.time.ZonedDateTime

/**
 * The rows of a user's entry rights: the lock, its group, the time window (or always) and a remove
 * button. A tap on a row asks to change the entry right (USER_IER_UPDATED), the button to remove it
 * (USER_IER_DELETED); both go to the events' subject.
 */
class UserIerListAdapter(
    items: List<UserEntryRightListItem>,
    private val events: UsersViewModel.UserIerEvents
) : RecyclerView.Adapter<UserIerListAdapter.ViewHolder>() {

    var items: List<UserEntryRightListItem> = items
        private set

    /** The rows whose removal waits for the user's confirmation; they are shown marked. */
    val pendingDeletes: MutableList<UserEntryRightListItem> = ArrayList()

    fun setItems(items: List<UserEntryRightListItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.entry_right_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        holder.name.text = item.deviceName.orEmpty()
        holder.group.text = item.groupName.orEmpty()
        holder.window.text = if (item.isUnlimited) {
            context.getString(R.string.always)
        } else {
            listOf(item.startTime, item.endTime).joinToString(" ${context.getString(R.string.to)} ") { time ->
                time?.let { DateFormatter.format(ZonedDateTime.parse(it), context) }.orEmpty()
            }
        }
        holder.itemView.isActivated = pendingDeletes.any { it.entryRightId == item.entryRightId }
        holder.itemView.setOnClickListener {
            events.subject.onNext(UsersRepository.UserEntryRightEvent(item, UsersViewModel.UserEventType.USER_IER_UPDATED))
        }
        holder.remove.setOnClickListener {
            events.subject.onNext(UsersRepository.UserEntryRightEvent(item, UsersViewModel.UserEventType.USER_IER_DELETED))
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById<TextView>(view, R.id.entryRightName)
        val group: TextView = ViewCompat.requireViewById<TextView>(view, R.id.entryRightUsername)
        val window: TextView = ViewCompat.requireViewById<TextView>(view, R.id.entryRightWindow)
        val remove: View = ViewCompat.requireViewById<View>(view, R.id.entryRightRemove)
    }
}
