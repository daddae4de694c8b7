package xd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.evvelix.enterprise.core.model.Lock
import io.reactivex.subjects.PublishSubject
import me.UserDetailItem

/** A lock picked for the user's new entry right: the lock and the user. */
class IerLockItem(val lock: Lock, val user: UserDetailItem)

/** The picks of the lock list for a user's new entry right. */
class LockClickListener {
    val clicks: PublishSubject<IerLockItem> = PublishSubject.create()
}

/** The locks that the user may get an entry right to: the lock's name and its notes; a tap picks it. */
class IerLockListAdapter(
    private var locks: List<Lock>,
    private val listener: LockClickListener,
    private val profile: UserDetailItem
) : RecyclerView.Adapter<IerLockListAdapter.ViewHolder>() {

    fun update(locks: List<Lock>) {
        this.locks = locks
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = locks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val lock = locks[position]
        holder.name.text = lock.name
        holder.notes.text = lock.notes.orEmpty()
        holder.itemView.setOnClickListener { listener.clicks.onNext(IerLockItem(lock, profile)) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById<TextView>(view, android.R.id.text1)
        val notes: TextView = ViewCompat.requireViewById<TextView>(view, android.R.id.text2)
    }
}
