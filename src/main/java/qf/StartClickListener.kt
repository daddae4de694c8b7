package qf

import android.view.View
import com.evvelix.enterprise.vaultenterprise.fragment.EntryRightSetTimeFragment
import ue.TimePickerDialog

/** The time window's start: picked in a date and time picker that tells the screen. */
class StartClickListener(private val fragment: EntryRightSetTimeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        TimePickerDialog(fragment.requireContext(), TimePickerDialog.Type.START, fragment).show()
    }
}
