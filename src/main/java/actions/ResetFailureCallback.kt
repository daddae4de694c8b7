package actions

import com.evvelix.enterprise.vaultenterprise.viewmodel.account.ResetPasswordViewModel
import io.reactivex.rxjava3.functions.Consumer

/** The password reset request failed. */
class ResetFailureCallback(private val viewModel: ResetPasswordViewModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) = viewModel.onResetFailed(error)
}
