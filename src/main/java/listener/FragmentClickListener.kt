package listener

import android.view.View
import com.evvelix.enterprise.vaultenterprise.fragment.TermsOfUseFragment
import dg.ViewTermsClicked

/** The terms statement was tapped: the terms open (the int, the call site's tag, is not used). */
class FragmentClickListener(private val fragment: TermsOfUseFragment, @Suppress("UNUSED_PARAMETER") tag: Int) :
    View.OnClickListener {
    override fun onClick(view: View) = fragment.handleAction(ViewTermsClicked())
}
