/*
 * Stand-in for Trade Me's Covert (nz.co.trademe.covert:covert), the swipe actions of a RecyclerView,
 * which Maven Central does not serve: the same API (Config, Icon, CornerFlag, SwipeDirection,
 * Builder, attachTo), with the swipe itself and none of the library's drawing. A row swiped left past
 * a third of its width is told to doOnSwipe and springs back.
 */
package nz.co.trademe.covert

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

private typealias ViewHolderCheckCallback = (viewHolder: RecyclerView.ViewHolder) -> Boolean
private typealias ViewHolderNotifyCallback = (viewHolder: RecyclerView.ViewHolder, direction: Covert.SwipeDirection) -> Unit

class Covert private constructor(
    recyclerView: RecyclerView,
    @Suppress("unused") private val config: Config,
    @Suppress("unused") private val isViewHolderActive: ViewHolderCheckCallback,
    private val isViewHolderEnabled: ViewHolderCheckCallback,
    private val onSwipe: ViewHolderNotifyCallback,
    private val pullToRefreshView: SwipeRefreshLayout?
) : ItemTouchHelper.Callback() {

    private val itemTouchHelper = ItemTouchHelper(this).apply { attachToRecyclerView(recyclerView) }

    companion object {
        @JvmStatic
        fun with(config: Config) = Builder(config)
    }

    fun destroy() {
        itemTouchHelper.attachToRecyclerView(null)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (isViewHolderEnabled(viewHolder)) makeMovementFlags(0, ItemTouchHelper.LEFT) else 0

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 1f / 3f

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwipe(viewHolder, if (direction == ItemTouchHelper.LEFT) SwipeDirection.LEFT else SwipeDirection.RIGHT)
        // the row comes back; what the swipe does is up to the callback
        viewHolder.bindingAdapter?.notifyItemChanged(viewHolder.bindingAdapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        pullToRefreshView?.isEnabled = actionState != ItemTouchHelper.ACTION_STATE_SWIPE
    }

    data class Config(
        val activeIcon: Icon,
        val inactiveIcon: Icon,
        @ColorRes val activeBackdropColorRes: Int,
        @ColorRes val inactiveBackdropColorRes: Int,
        val isHapticFeedbackEnabled: Boolean,
        val cornerFlag: CornerFlag
    ) {
        @JvmOverloads
        constructor(
            @DrawableRes iconRes: Int,
            @ColorRes iconDefaultColorRes: Int,
            @ColorRes actionColorRes: Int,
            isHapticFeedbackEnabled: Boolean = true,
            changeIconColor: Boolean = false,
            cornerFlag: CornerFlag = CornerFlag.Round
        ) : this(
            Icon(iconRes, iconDefaultColorRes, if (changeIconColor) actionColorRes else iconDefaultColorRes),
            Icon(iconRes, if (changeIconColor) actionColorRes else iconDefaultColorRes, iconDefaultColorRes),
            actionColorRes,
            actionColorRes,
            isHapticFeedbackEnabled,
            cornerFlag
        )
    }

    enum class SwipeDirection {
        LEFT,
        RIGHT
    }

    data class Icon(
        @DrawableRes val iconRes: Int,
        @ColorRes val startColorRes: Int,
        @ColorRes val endColorRes: Int
    )

    sealed class CornerFlag {
        object Round : CornerFlag()
        object Triangular : CornerFlag()
        object Disabled : CornerFlag()
    }

    data class Builder(
        private val config: Config,
        private val viewHolderActiveCallback: ViewHolderCheckCallback? = null,
        private val isSwipingEnabledCallback: ViewHolderCheckCallback = { true },
        private val onSwipeCallback: ViewHolderNotifyCallback = { _, _ -> },
        private val pullToRefreshView: SwipeRefreshLayout? = null
    ) {
        fun setIsActiveCallback(callback: ViewHolderCheckCallback): Builder = copy(viewHolderActiveCallback = callback)

        fun setSwipeEnabledCallback(callback: ViewHolderCheckCallback): Builder = copy(isSwipingEnabledCallback = callback)

        fun doOnSwipe(callback: ViewHolderNotifyCallback): Builder = copy(onSwipeCallback = callback)

        fun disablePullToRefreshOnSwipe(view: SwipeRefreshLayout): Builder = copy(pullToRefreshView = view)

        fun attachTo(recyclerView: RecyclerView) = Covert(
            recyclerView,
            config,
            requireNotNull(viewHolderActiveCallback) { "An active callback must be set" },
            isSwipingEnabledCallback,
            onSwipeCallback,
            pullToRefreshView
        )
    }
}
