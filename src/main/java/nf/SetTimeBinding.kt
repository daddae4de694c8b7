package nf

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.evvelix.enterprise.vaultenterprise.R

/** The views of the entry right's time window step (layout fragment_entry_right_set_time). */
class SetTimeBinding private constructor(
    private val rootView: ConstraintLayout,
    val bluetoothTitle: TextView,
    val buttonEnds: LinearLayout,
    val buttonStarts: LinearLayout,
    val endsText: TextView,
    val limitedInfo1: TextView,
    val limitedInfo2: TextView,
    val loadingProgress: ProgressBar,
    val mToolbar: Toolbar,
    val startsText: TextView,
    val switchUnlimited: SwitchCompat,
    val timeZoneText: TextView,
    val unlimitedInfo: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): SetTimeBinding = SetTimeBinding(
            view as ConstraintLayout,
            ViewCompat.requireViewById(view, R.id.bluetoothTitle),
            ViewCompat.requireViewById(view, R.id.buttonEnds),
            ViewCompat.requireViewById(view, R.id.buttonStarts),
            ViewCompat.requireViewById(view, R.id.endsText),
            ViewCompat.requireViewById(view, R.id.limitedInfo1),
            ViewCompat.requireViewById(view, R.id.limitedInfo2),
            ViewCompat.requireViewById(view, R.id.loadingProgress),
            ViewCompat.requireViewById(view, R.id.mToolbar),
            ViewCompat.requireViewById(view, R.id.startsText),
            ViewCompat.requireViewById(view, R.id.switchUnlimited),
            ViewCompat.requireViewById(view, R.id.timeZoneText),
            ViewCompat.requireViewById(view, R.id.unlimitedInfo),
        )
    }
}
