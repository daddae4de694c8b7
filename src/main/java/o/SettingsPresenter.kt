package o

import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository
import com.evvelix.enterprise.vaultenterprise.viewmodel.SettingsViewModel
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

/**
 * The settings screen's logic: reads the signed-in user, the customer spaces and the app's version
 * into the view model's state, and turns the screen's events into what the screen does next.
 */
class SettingsPresenter(
    private val viewModel: SettingsViewModel,
    private val view: View,
    private val authorizationRepository: AuthorizationRepository,
    private val customerSpaceRepository: CustomerSpaceRepository,
) : ObservableTransformer<SettingsPresenter.Event, SettingsViewModel.SettingsState> {

    /** What the settings screen does for its presenter. */
    interface View {
        fun launchUrl(item: UrlEvent)
        fun launchConfirmSignOut()
        fun launchChangeLanguage()
        fun launchChangePassword()
        fun launchInfoAlwaysConnect()
        fun switchAlwaysConnect()
        fun launchSignOut()
        fun launchNewLanguage()
    }

    abstract class Event

    /** An event that opens a web page. */
    abstract class UrlEvent : Event()

    class ChangePassword : Event()
    class ChangeLanguage : Event()
    class Help : UrlEvent()
    class PrivacyPolicy : UrlEvent()
    class TermsOfUse : UrlEvent()
    class SignOut : Event()
    class ConfirmSignOut : Event()
    class AlwaysConnect : Event()
    class AlwaysConnectInfo : Event()

    /** A language chosen in the language picker; null is the device's language. */
    class NewLanguage(val languageCode: String?) : Event()

    override fun apply(upstream: Observable<Event>): ObservableSource<SettingsViewModel.SettingsState> =
        Observable.merge(
            loadState(),
            upstream.flatMap { event ->
                handle(event)
                Observable.empty<SettingsViewModel.SettingsState>()
            },
        )

    /** The signed-in user and the app's version, stored as the screen's state; nothing without a sign-in. */
    private fun loadState(): Observable<SettingsViewModel.SettingsState> =
        authorizationRepository.getAuthorization()
            .flatMap { authorization ->
                customerSpaceRepository.getCustomerSpaces().first(emptyList()).map { spaces ->
                    viewModel.customerSpaces = spaces
                    SettingsViewModel.SettingsState(signedInUser(authorization), appVersion())
                }
            }
            .doOnSuccess { viewModel.setState(it) }
            .toObservable()
            .onErrorResumeNext { error: Throwable ->
                VaultEnterpriseApp.logError(error)
                Observable.empty()
            }
            .subscribeOn(Schedulers.io())

    private fun handle(event: Event) {
        when (event) {
            is ChangePassword -> view.launchChangePassword()
            is ChangeLanguage -> view.launchChangeLanguage()
            is UrlEvent -> view.launchUrl(event)
            is SignOut -> view.launchConfirmSignOut()
            is ConfirmSignOut -> view.launchSignOut()
            is AlwaysConnect -> view.switchAlwaysConnect()
            is AlwaysConnectInfo -> view.launchInfoAlwaysConnect()
            is NewLanguage -> {
                LanguageHelper.setLanguage(event.languageCode)
                view.launchNewLanguage()
            }
        }
    }

    private fun signedInUser(authorization: Authorization): SettingsViewModel.SignedInUser {
        val signInInfo = authorization.signInInfo
        val userInfo = authorization.userInfo
        return SettingsViewModel.SignedInUser(
            signInInfo.customerAccount,
            "${userInfo.firstName} ${userInfo.lastName}".trim(),
            userInfo.email.ifEmpty { signInInfo.email },
            signInInfo.customerDisplayName ?: signInInfo.customerAccount,
        )
    }

    private fun appVersion(): String {
        val context = VaultEnterpriseApp.appContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }
}
