package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.evvelix.enterprise.vaultenterprise.R

/** The views of the firmware update screen (layout fragment_firmware_update). */
class FragmentFirmwareUpdateBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivDeadboltIcon: ImageView,
    val mProgressBar: ProgressBar,
    val mTVDeviceName: TextView,
    val mTVLockIcon: TextView,
    val mTVUpdatePercent: TextView,
    val mTVUpdateStatus: TextView,
    val progressSpinner: ProgressBar,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFirmwareUpdateBinding {
            val root = inflater.inflate(R.layout.fragment_firmware_update, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FragmentFirmwareUpdateBinding = FragmentFirmwareUpdateBinding(
            view as ConstraintLayout,
            ViewCompat.requireViewById(view, R.id.ivDeadboltIcon),
            ViewCompat.requireViewById(view, R.id.mProgressBar),
            ViewCompat.requireViewById(view, R.id.mTVDeviceName),
            ViewCompat.requireViewById(view, R.id.mTVLockIcon),
            ViewCompat.requireViewById(view, R.id.mTVUpdatePercent),
            ViewCompat.requireViewById(view, R.id.mTVUpdateStatus),
            ViewCompat.requireViewById(view, R.id.progressSpinner),
        )
    }
}
