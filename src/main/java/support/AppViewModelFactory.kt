package support

import account.AccountService
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.repository.ProfileRepository
import com.evvelix.enterprise.vaultenterprise.utils.NetworkReceiver
import com.evvelix.enterprise.vaultenterprise.viewmodel.account.NewPasswordViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.account.TermsOfUseViewModel
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * The app's view model factory, handed to every screen by Dagger: it builds each view model with
 * what its constructor takes from the app component and the screen's saved state.
 */
@Singleton
class AppViewModelFactory @Inject constructor() : ViewModelProvider.Factory,
    DefaultArgsViewModelFactory.HandleFactory {

    @Inject
    lateinit var authorizationRepository: Provider<AuthorizationRepository>

    @Inject
    lateinit var profileRepository: Provider<ProfileRepository>

    @Inject
    lateinit var accountService: Provider<AccountService>

    @Inject
    lateinit var networkReceiver: Provider<NetworkReceiver>

    override fun <T : ViewModel> create(modelClass: Class<T>): T = create(modelClass, SavedStateHandle())

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, handle: SavedStateHandle): T = when (modelClass) {
        NewPasswordViewModel::class.java ->
            NewPasswordViewModel(authorizationRepository.get(), accountService.get(), networkReceiver.get()) as T
        TermsOfUseViewModel::class.java ->
            TermsOfUseViewModel(profileRepository.get(), authorizationRepository.get()) as T
        else -> modelClass.getDeclaredConstructor().newInstance()
    }
}
