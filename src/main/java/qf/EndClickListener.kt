package qf

import android.view.View
import com.evvelix.enterprise.vaultenterprise.fragment.EntryRightSetTimeFragment
import java.time.LocalDate
import ue.TimePickerDialog

/** The time window's end: picked in a date and time picker from today plus [daysAhead] on. */
class EndClickListener(private val fragment: EntryRightSetTimeFragment, private val daysAhead: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        TimePickerDialog(
            fragment.requireContext(), TimePickerDialog.Type.END, fragment, LocalDate.now().plusDays(daysAhead.toLong())
        ).show()
    }
}
