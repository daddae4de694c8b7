package support

import account.AccountService
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evvelix.enterprise.vaultenterprise.fragment.ResetPasswordFragmentArgs
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository
import com.evvelix.enterprise.vaultenterprise.repository.FellowshipCustomerRepository
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.repository.ProfileRepository
import com.evvelix.enterprise.vaultenterprise.repository.UsersRepository
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil
import com.evvelix.enterprise.vaultenterprise.utils.NetworkReceiver
import com.evvelix.enterprise.vaultenterprise.viewmodel.SettingsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.account.NewPasswordViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.account.ResetPasswordViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.account.SignInViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.account.TermsOfUseViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.ActivateDeviceViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EditDeviceGroupsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.ble.BleViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.ble.BleViewModelFactory
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.invite.UserEmailViewModel
import repository.EmailRepository
import repository.InviteUseCase
import com.evvelix.enterprise.vaultenterprise.wearables.WearableRepository
import data.SignInRepository
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import logging.ErrorLogger
import o.PreferenceStore
import repository.PasswordRepository
import session.SignOutManager
import tracking.AccountTracker
import uf.ActivationRepository
import uf.EditDeviceGroupsRepository

/**
 * The app's view model factory, handed to every screen by Dagger: it builds each view model with
 * what its constructor takes from the app component and the screen's saved state.
 */
@Singleton
class AppViewModelFactory @Inject constructor() : ViewModelProvider.Factory,
    DefaultArgsViewModelFactory.HandleFactory {

    // what the view models take
    @Inject lateinit var authorizationRepository: Provider<AuthorizationRepository>
    @Inject lateinit var accountTracker: Provider<AccountTracker>
    @Inject lateinit var errorLogger: Provider<ErrorLogger>
    @Inject lateinit var signInRepository: Provider<SignInRepository>
    @Inject lateinit var passwordRepository: Provider<PasswordRepository>
    @Inject lateinit var customerSpaceRepository: Provider<CustomerSpaceRepository>
    @Inject lateinit var fellowshipCustomerRepository: Provider<FellowshipCustomerRepository>
    @Inject lateinit var wearableRepository: Provider<WearableRepository>
    @Inject lateinit var lockRepository: Provider<LockRepository>
    @Inject lateinit var preferenceStore: Provider<PreferenceStore>
    @Inject lateinit var signOutManager: Provider<SignOutManager>
    @Inject lateinit var profileRepository: Provider<ProfileRepository>
    @Inject lateinit var accountService: Provider<AccountService>
    @Inject lateinit var networkReceiver: Provider<NetworkReceiver>
    @Inject lateinit var authenticationUtil: Provider<AuthenticationUtil>
    @Inject lateinit var usersRepository: Provider<UsersRepository>
    @Inject lateinit var bleViewModelFactory: Provider<BleViewModelFactory>
    @Inject lateinit var usersViewModel: Provider<UsersViewModel>

    override fun <T : ViewModel> create(modelClass: Class<T>): T = create(modelClass, SavedStateHandle())

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, handle: SavedStateHandle): T = when (modelClass) {
        SignInViewModel::class.java ->
            SignInViewModel(accountTracker.get(), signInRepository.get(), authorizationRepository.get(), errorLogger.get())
        ResetPasswordViewModel::class.java -> ResetPasswordViewModel(
            passwordRepository.get(), accountTracker.get(), errorLogger.get(), ResetPasswordFragmentArgs.fromSavedStateHandle(handle)
        )
        NewPasswordViewModel::class.java ->
            NewPasswordViewModel(authorizationRepository.get(), accountService.get(), networkReceiver.get())
        TermsOfUseViewModel::class.java -> TermsOfUseViewModel(profileRepository.get(), authorizationRepository.get())
        LocksListViewModel::class.java -> LocksListViewModel(
            customerSpaceRepository.get(),
            fellowshipCustomerRepository.get(),
            wearableRepository.get(),
            authorizationRepository.get(),
            lockRepository.get(),
            preferenceStore.get(),
            signOutManager.get(),
        )
        ActivateDeviceViewModel::class.java ->
            ActivateDeviceViewModel(Dispatchers.IO, Dispatchers.Main, ActivationRepository(lockRepository.get()))
        DeviceDetailsViewModel::class.java -> DeviceDetailsViewModel(
            lockRepository.get().lockService,
            lockRepository.get(),
            HashMap(),
            authorizationRepository.get(),
            customerSpaceRepository.get(),
            fellowshipCustomerRepository.get(),
            kotlinx.coroutines.Dispatchers.IO,
            kotlinx.coroutines.Dispatchers.Main,
        )
        EditDeviceGroupsViewModel::class.java ->
            EditDeviceGroupsViewModel(Dispatchers.IO, Dispatchers.Main, EditDeviceGroupsRepository(lockRepository.get()))
        EntryRightViewModel::class.java -> EntryRightViewModel(
            authenticationUtil.get(), lockRepository.get(), usersRepository.get(), networkReceiver.get(), handle
        )
        SettingsViewModel::class.java ->
            SettingsViewModel(authorizationRepository.get(), customerSpaceRepository.get(), handle)
        BleViewModel::class.java -> bleViewModelFactory.get().create()
        UsersViewModel::class.java -> usersViewModel.get()
        UserEmailViewModel::class.java ->
            UserEmailViewModel(Dispatchers.IO, Dispatchers.Main, EmailRepository(usersRepository.get().usersDao), InviteUseCase())
        else -> modelClass.getDeclaredConstructor().newInstance()
    } as T
}
