package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.evvelix.enterprise.vaultenterprise.R

/** The views of activate_device.xml: the toolbar, the pager of the activation pages, the scanner overlay and the loading view. */
class ActivateDeviceBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val viewPager: ViewPager,
    @JvmField val scannerLayout: FrameLayout,
    @JvmField val loadingView: FrameLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ActivateDeviceBinding =
            bind(inflater.inflate(R.layout.activate_device, parent, false))

        @JvmStatic
        fun bind(view: View): ActivateDeviceBinding = ActivateDeviceBinding(
            view as ConstraintLayout,
            ViewBindings.findChildViewById(view, R.id.toolbar)!!,
            ViewBindings.findChildViewById(view, R.id.viewPager)!!,
            ViewBindings.findChildViewById(view, R.id.scannerLayout)!!,
            ViewBindings.findChildViewById(view, R.id.loadingView)!!,
        )
    }
}
