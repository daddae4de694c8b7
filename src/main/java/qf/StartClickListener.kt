package qf

import android.view.View
import com.evvelix.enterprise.vaultenterprise.component.DateAndTimePickerDialog
import com.evvelix.enterprise.vaultenterprise.fragment.EntryRightSetTimeFragment

/** The time window's start: picked in the date and time picker, which tells the screen. */
class StartClickListener(private val fragment: EntryRightSetTimeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        DateAndTimePickerDialog.Companion.newInstance(fragment, DateAndTimePickerDialog.PickType.START)
            .show(fragment.childFragmentManager, "DateAndTimePickerDialog")
    }
}
