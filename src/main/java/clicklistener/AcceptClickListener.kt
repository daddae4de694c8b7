package clicklistener

import android.view.View
import com.evvelix.enterprise.vaultenterprise.fragment.TermsOfUseFragment
import databinding.TermsOfUseBinding
import dg.AcceptedChanged

/** The accept box was tapped: its new state goes to the view model (the int, the call site's tag, is not used). */
class AcceptClickListener(
    private val fragment: TermsOfUseFragment,
    private val binding: TermsOfUseBinding,
    @Suppress("UNUSED_PARAMETER") tag: Int
) : View.OnClickListener {
    override fun onClick(view: View) = fragment.handleAction(AcceptedChanged(binding.mAccept.isChecked))
}
