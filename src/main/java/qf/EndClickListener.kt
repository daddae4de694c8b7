package qf

import android.view.View
import com.evvelix.enterprise.vaultenterprise.component.DateAndTimePickerDialog
import com.evvelix.enterprise.vaultenterprise.fragment.EntryRightSetTimeFragment

/**
 * The time window's end: picked in the date and time picker, which tells the screen. The screen's
 * second argument (0) changes nothing of the picker.
 */
class EndClickListener(private val fragment: EntryRightSetTimeFragment, @Suppress("unused") private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        DateAndTimePickerDialog.Companion.newInstance(fragment, DateAndTimePickerDialog.PickType.END)
            .show(fragment.childFragmentManager, "DateAndTimePickerDialog")
    }
}
