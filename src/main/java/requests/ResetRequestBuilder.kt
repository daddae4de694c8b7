package requests

import androidx.navigation.NavDirections
import com.evvelix.enterprise.vaultenterprise.fragment.ResetPasswordFragmentDirections

/** A sent password reset, as the sign-in screen is told of it. */
class ResetRequestBuilder(private val customerAccount: String, private val email: String) {

    /** Back to sign-in, which says that the e-mail was sent and keeps the account and e-mail. */
    fun build(): NavDirections =
        ResetPasswordFragmentDirections.actionResetPasswordFragmentToSignInFragment(true, customerAccount, email)
}
