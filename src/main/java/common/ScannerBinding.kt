package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evvelix.enterprise.vaultenterprise.R
import com.journeyapps.barcodescanner.BarcodeView

/** The views of scanner.xml: the camera preview that reads the activation QR code. */
class ScannerBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val cameraPreview: BarcodeView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ScannerBinding {
            val view = inflater.inflate(R.layout.scanner, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ScannerBinding =
            ScannerBinding(view as FrameLayout, ViewBindings.findChildViewById(view, R.id.cameraPreview)!!)
    }
}
