package shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.evvelix.enterprise.vaultenterprise.R

/** The views of layout fragment_user_details. */
class FragmentUserDetailsBinding private constructor(
    private val rootView: androidx.constraintlayout.widget.ConstraintLayout,
    @JvmField val toolbar: androidx.appcompat.widget.Toolbar,
    @JvmField val nameText: android.widget.TextView,
    @JvmField val emailText: android.widget.TextView,
    @JvmField val emailOnlyText: android.widget.TextView,
    @JvmField val editNameLayout: android.widget.LinearLayout,
    @JvmField val nameValueText: android.widget.TextView,
    @JvmField val editNameArrow: android.widget.TextView,
    @JvmField val editEmailLayout: android.widget.LinearLayout,
    @JvmField val emailValueText: android.widget.TextView,
    @JvmField val editEmailArrow: android.widget.TextView,
    @JvmField val phoneNumbersLayout: android.widget.LinearLayout,
    @JvmField val phoneNumbersArrow: android.widget.TextView,
    @JvmField val editNoteLayout: android.widget.LinearLayout,
    @JvmField val editNoteArrow: android.widget.TextView,
    @JvmField val statusLayout: android.widget.LinearLayout,
    @JvmField val statusText: android.widget.TextView,
    @JvmField val sharedAccessLayout: android.widget.LinearLayout,
    @JvmField val statusIcon: android.widget.ImageView,
    @JvmField val sharedByText: android.widget.TextView,
    @JvmField val sharedAdminSwitch: androidx.appcompat.widget.SwitchCompat,
    @JvmField val adminSection: android.widget.LinearLayout,
    @JvmField val adminSwitch: androidx.appcompat.widget.SwitchCompat,
    @JvmField val enabledSwitch: androidx.appcompat.widget.SwitchCompat,
    @JvmField val endDateLayout: android.widget.LinearLayout,
    @JvmField val endTimeText: android.widget.TextView,
    @JvmField val noEndDateText: android.widget.TextView,
    @JvmField val noEndDateArrow: android.widget.TextView,
    @JvmField val daysLeftText: android.widget.TextView,
    @JvmField val groupsLayout: android.widget.LinearLayout,
    @JvmField val groupsArrow: android.widget.TextView,
    @JvmField val ierListLayout: android.widget.LinearLayout,
    @JvmField val ierListArrow: android.widget.TextView,
    @JvmField val notificationsSwitch: androidx.appcompat.widget.SwitchCompat,
    @JvmField val resetPasswordLayout: android.widget.LinearLayout,
    @JvmField val resetPasswordButton: android.widget.Button,
    @JvmField val deleteUserButton: android.widget.Button,
    @JvmField val progressView: android.widget.FrameLayout
) : ViewBinding {

    override fun getRoot(): androidx.constraintlayout.widget.ConstraintLayout = rootView

    companion object {
        /** Inflates the layout for the parent without adding it there (the parent adds it). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentUserDetailsBinding = inflate(inflater, parent, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUserDetailsBinding {
            val root = inflater.inflate(R.layout.fragment_user_details, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FragmentUserDetailsBinding = FragmentUserDetailsBinding(
            view as androidx.constraintlayout.widget.ConstraintLayout,
            ViewCompat.requireViewById(view, R.id.toolbar),
            ViewCompat.requireViewById(view, R.id.nameText),
            ViewCompat.requireViewById(view, R.id.emailText),
            ViewCompat.requireViewById(view, R.id.emailOnlyText),
            ViewCompat.requireViewById(view, R.id.editNameLayout),
            ViewCompat.requireViewById(view, R.id.nameValueText),
            ViewCompat.requireViewById(view, R.id.editNameArrow),
            ViewCompat.requireViewById(view, R.id.editEmailLayout),
            ViewCompat.requireViewById(view, R.id.emailValueText),
            ViewCompat.requireViewById(view, R.id.editEmailArrow),
            ViewCompat.requireViewById(view, R.id.phoneNumbersLayout),
            ViewCompat.requireViewById(view, R.id.phoneNumbersArrow),
            ViewCompat.requireViewById(view, R.id.editNoteLayout),
            ViewCompat.requireViewById(view, R.id.editNoteArrow),
            ViewCompat.requireViewById(view, R.id.statusLayout),
            ViewCompat.requireViewById(view, R.id.statusText),
            ViewCompat.requireViewById(view, R.id.sharedAccessLayout),
            ViewCompat.requireViewById(view, R.id.statusIcon),
            ViewCompat.requireViewById(view, R.id.sharedByText),
            ViewCompat.requireViewById(view, R.id.sharedAdminSwitch),
            ViewCompat.requireViewById(view, R.id.adminSection),
            ViewCompat.requireViewById(view, R.id.adminSwitch),
            ViewCompat.requireViewById(view, R.id.enabledSwitch),
            ViewCompat.requireViewById(view, R.id.endDateLayout),
            ViewCompat.requireViewById(view, R.id.endTimeText),
            ViewCompat.requireViewById(view, R.id.noEndDateText),
            ViewCompat.requireViewById(view, R.id.noEndDateArrow),
            ViewCompat.requireViewById(view, R.id.daysLeftText),
            ViewCompat.requireViewById(view, R.id.groupsLayout),
            ViewCompat.requireViewById(view, R.id.groupsArrow),
            ViewCompat.requireViewById(view, R.id.ierListLayout),
            ViewCompat.requireViewById(view, R.id.ierListArrow),
            ViewCompat.requireViewById(view, R.id.notificationsSwitch),
            ViewCompat.requireViewById(view, R.id.resetPasswordLayout),
            ViewCompat.requireViewById(view, R.id.resetPasswordButton),
            ViewCompat.requireViewById(view, R.id.deleteUserButton),
            ViewCompat.requireViewById(view, R.id.progressView)
        )
    }
}
