package databinding

import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of res/layout/fragment_terms_of_use.xml that the terms-of-use screen uses; term is the
 * statement with the link to the terms (R.id.textView).
 */
class TermsOfUseBinding(
    val root: ConstraintLayout,
    val acceptMarketing: CheckBox,
    val mAccept: CheckBox,
    val mLoading: FrameLayout,
    val mSubmit: Button,
    val mToolbar: Toolbar,
    val marketOptInGroup: LinearLayout,
    val term: TextView
)
