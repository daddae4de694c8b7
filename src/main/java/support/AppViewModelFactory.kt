package support

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evvelix.enterprise.vaultenterprise.fragment.ResetPasswordFragmentArgs
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.viewmodel.account.ResetPasswordViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.account.SignInViewModel
import data.SignInRepository
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import logging.ErrorLogger
import repository.PasswordRepository
import tracking.AccountTracker

/**
 * The app's view model factory, handed to every screen by Dagger: it builds each view model with
 * what its constructor takes from the app component and the screen's saved state.
 */
@Singleton
class AppViewModelFactory @Inject constructor() : ViewModelProvider.Factory,
    DefaultArgsViewModelFactory.HandleFactory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = create(modelClass, SavedStateHandle())

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, handle: SavedStateHandle): T = when (modelClass) {
        SignInViewModel::class.java ->
            SignInViewModel(accountTracker.get(), signInRepository.get(), authorizationRepository.get(), errorLogger.get())
        ResetPasswordViewModel::class.java -> ResetPasswordViewModel(
            passwordRepository.get(), accountTracker.get(), errorLogger.get(), ResetPasswordFragmentArgs.fromSavedStateHandle(handle)
        )
        else -> modelClass.getDeclaredConstructor().newInstance()
    } as T

    // what the account screens' view models take (sign-in, reset password)
    @Inject lateinit var authorizationRepository: Provider<AuthorizationRepository>
    @Inject lateinit var accountTracker: Provider<AccountTracker>
    @Inject lateinit var errorLogger: Provider<ErrorLogger>
    @Inject lateinit var signInRepository: Provider<SignInRepository>
    @Inject lateinit var passwordRepository: Provider<PasswordRepository>
}
