package o

import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of the native alert dialog's layout (dialog_native_alert). */
class NativeLayoutViews(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val action: Button,
    @JvmField val subtitle: TextView,
    @JvmField val title: TextView
)
