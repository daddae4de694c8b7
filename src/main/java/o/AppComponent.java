package o;

import com.evvelix.enterprise.api.module.ApiModule;
import com.evvelix.enterprise.core.CoreModule;
import com.evvelix.enterprise.vaultenterprise.module.RepositoryModule;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.evvelix.enterprise.vaultenterprise.fragment.ResetPasswordFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.SignInFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.LocksListFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.SplashFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.NewPasswordFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.TermsOfUseFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.ActivateDeviceFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.UserManagementFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.InviteUserFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.EditUserNoteFragment;
import com.evvelix.enterprise.vaultenterprise.presenter.UserLoader;
import com.evvelix.enterprise.vaultenterprise.view.locks.ActivateDeviceKeypad;
import com.evvelix.enterprise.vaultenterprise.view.locks.ActivateDeviceScanner;
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository;
import com.evvelix.enterprise.vaultenterprise.repository.FellowshipCustomerRepository;

import javax.inject.Singleton;

import androidx.lifecycle.ViewModelProvider;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The phone app's Dagger component, built once by VaultEnterpriseApp at start. Classes that are
 * not created by Dagger (fragments, the loader, repositories) inject themselves through it.
 */
@Singleton
@Component(modules = {CoreModule.class, ApiModule.class, RepositoryModule.class, ViewModelBindings.class})
public interface AppComponent extends PagingDataTransforms$map$$inlined$transform$1$2$1, WearableComponent {

    void inject(AuthorizationRepository repository);

    void inject(LockRepository repository);

    void inject(FellowshipCustomerRepository repository);

    void inject(CustomerSpaceRepository repository);

    void inject(UserLoader loader);

    void inject(SplashFragment fragment);

    void inject(SignInFragment fragment);

    void inject(ResetPasswordFragment fragment);

    void inject(LocksListFragment fragment);

    /** The app's view model factory, for the view models that the activity holds. */
    ViewModelProvider.Factory viewModelFactory();
    void inject(NewPasswordFragment fragment);

    void inject(TermsOfUseFragment fragment);

    void inject(ActivateDeviceFragment fragment);

    void inject(ActivateDeviceKeypad fragment);

    void inject(ActivateDeviceScanner fragment);

    void inject(UserManagementFragment fragment);

    void inject(InviteUserFragment fragment);

    void inject(EditUserNoteFragment fragment);

    @Component.Factory
    interface Factory {
        AppComponent create(@BindsInstance VaultEnterpriseApp app, CoreModule coreModule);
    }
}
