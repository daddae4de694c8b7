package com.evvelix.enterprise.vaultenterprise.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.evvelix.enterprise.api.entity.DeviceEntryRightListItem
import com.evvelix.enterprise.vaultenterprise.R
import f0.DateFormatter
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.ZonedDateTime
import presenter.IndividualAccessAction

/**
 * The rows of a lock's individual access: the user, the time window (or always), and a remove
 * button. A tap on a row asks to edit the entry right, the button to remove it; both go to [actions].
 */
class EntryRightsAdapter(
    entries: List<DeviceEntryRightListItem>,
    private val actions: PublishSubject<IndividualAccessAction>,
) : RecyclerView.Adapter<EntryRightsAdapter.ViewHolder>() {

    private var entries: List<DeviceEntryRightListItem> = entries

    /** The rows whose removal waits for the user's confirmation; they are shown marked. */
    val items: MutableList<DeviceEntryRightListItem> = ArrayList()

    fun update(entries: List<DeviceEntryRightListItem>) {
        this.entries = entries
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.entry_right_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = entries[position]
        val context = holder.itemView.context
        holder.name.text = entry.getDisplayName().ifEmpty { entry.username }
        holder.username.text = entry.username
        holder.window.text = if (entry.startTime.isNullOrEmpty() && entry.endTime.isNullOrEmpty()) {
            context.getString(R.string.always)
        } else {
            listOf(entry.startTime, entry.endTime).joinToString(" ${context.getString(R.string.to)} ") { time ->
                time?.let { DateFormatter.format(ZonedDateTime.parse(it), context) }.orEmpty()
            }
        }
        holder.itemView.isActivated = items.any { it.entryRightId == entry.entryRightId }
        holder.itemView.setOnClickListener { actions.onNext(IndividualAccessAction.EditClicked(entry)) }
        holder.remove.setOnClickListener { actions.onNext(IndividualAccessAction.RemoveClicked(entry)) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById<TextView>(view, R.id.entryRightName)
        val username: TextView = ViewCompat.requireViewById<TextView>(view, R.id.entryRightUsername)
        val window: TextView = ViewCompat.requireViewById<TextView>(view, R.id.entryRightWindow)
        val remove: View = ViewCompat.requireViewById<View>(view, R.id.entryRightRemove)
    }
}
