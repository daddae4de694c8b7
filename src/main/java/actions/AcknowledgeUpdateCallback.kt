package actions

import com.evvelix.enterprise.vaultenterprise.viewmodel.account.ResetPasswordViewModel
import io.reactivex.rxjava3.functions.Consumer

/** The server took the password reset request: the view model moves the screen on. */
class AcknowledgeUpdateCallback(private val viewModel: ResetPasswordViewModel) : Consumer<Any> {
    override fun accept(result: Any) = viewModel.onResetSent()
}
