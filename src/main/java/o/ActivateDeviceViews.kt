package o

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evvelix.enterprise.vaultenterprise.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** The views of fragment_activate_device.xml, the keypad page: the activation code and device id fields and their errors. */
class ActivateDeviceViews private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val activationCodeEditText: TextInputEditText,
    @JvmField val deviceIdEditText: TextInputEditText,
    @JvmField val deviceIdLayout: TextInputLayout,
    @JvmField val errorText: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ActivateDeviceViews = ActivateDeviceViews(
            view as ConstraintLayout,
            ViewBindings.findChildViewById(view, R.id.activationCodeEditText)!!,
            ViewBindings.findChildViewById(view, R.id.deviceIdEditText)!!,
            ViewBindings.findChildViewById(view, R.id.deviceIdLayout)!!,
            ViewBindings.findChildViewById(view, R.id.errorText)!!,
        )
    }
}
