package listener

import android.view.View
import com.evvelix.enterprise.vaultenterprise.fragment.TermsOfUseFragment
import databinding.TermsOfUseBinding
import dg.MarketingChanged

/** The marketing opt-in box was tapped: its new state goes to the view model. */
class MarketOptInClickListener(private val fragment: TermsOfUseFragment, private val binding: TermsOfUseBinding) :
    View.OnClickListener {
    override fun onClick(view: View) = fragment.handleAction(MarketingChanged(binding.acceptMarketing.isChecked))
}
