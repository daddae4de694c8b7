package clicklistener

import android.view.View
import com.evvelix.enterprise.vaultenterprise.fragment.TermsOfUseFragment
import dg.AcceptClicked

/** The continue button: the acceptance is sent (the int, the call site's tag, is not used). */
class SubmitClickListener(@Suppress("UNUSED_PARAMETER") tag: Int, private val fragment: TermsOfUseFragment) :
    View.OnClickListener {
    override fun onClick(view: View) = fragment.handleAction(AcceptClicked())
}
