package o

import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of the share dialog of a temporary code (dialog_share_tac). */
class ShareTacViews(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val subtitle: TextView,
    @JvmField val tacAction: Button,
    @JvmField val tacCancel: Button,
    @JvmField val tacCopy: Button,
    @JvmField val title: TextView
)
