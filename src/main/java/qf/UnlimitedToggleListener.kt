package qf

import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import com.evvelix.enterprise.vaultenterprise.fragment.EntryRightSetTimeFragment
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel

/** The unlimited switch: the entry right becomes unlimited, or gets a time window from now. */
class UnlimitedToggleListener(private val fragment: EntryRightSetTimeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // the editor that the screen shares with the other entry right screens of the activity
        ViewModelProvider(fragment.requireActivity())[EntryRightViewModel::class.java].setUnlimited((v as CompoundButton).isChecked)
    }
}
