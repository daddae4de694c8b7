package o;

import com.evvelix.enterprise.api.module.ApiModule;
import com.evvelix.enterprise.core.CoreModule;
import com.evvelix.enterprise.vaultenterprise.module.BleModule;
import com.evvelix.enterprise.vaultenterprise.module.RepositoryModule;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.evvelix.enterprise.vaultenterprise.dialog.RequestFeedbackDialog;
import com.evvelix.enterprise.vaultenterprise.fragment.ResetPasswordFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.SignInFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.LocksListFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.SplashFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.NewPasswordFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.TermsOfUseFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.DetailsCardStyleFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.EditLockNameFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.EditLockNotesFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.ActivateDeviceFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.SettingsFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.HistoryFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.AccessCodesFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.EditCodeFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.TempCodeWorkflowFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.EditAutoReLockDelayFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.UserManagementFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.InviteUserFragment;
import com.evvelix.enterprise.vaultenterprise.fragment.EditUserNoteFragment;
import com.evvelix.enterprise.vaultenterprise.presenter.UserLoader;
import com.evvelix.enterprise.vaultenterprise.view.locks.ActivateDeviceKeypad;
import com.evvelix.enterprise.vaultenterprise.view.locks.ActivateDeviceScanner;
import com.evvelix.enterprise.vaultenterprise.receiver.BluetoothReceiver;
import com.evvelix.enterprise.vaultenterprise.receiver.LocationReceiver;
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository;
import com.evvelix.enterprise.vaultenterprise.repository.FellowshipCustomerRepository;
import com.evvelix.enterprise.vaultenterprise.rmq.ActiveChangeMessageProcess;
import com.evvelix.enterprise.vaultenterprise.rmq.AddDeviceMessageProcess;
import com.evvelix.enterprise.vaultenterprise.rmq.AddGroupMessageProcess;
import com.evvelix.enterprise.vaultenterprise.rmq.AdminChangeMessageProcess;
import com.evvelix.enterprise.vaultenterprise.rmq.RemoveDeviceMessageProcess;
import com.evvelix.enterprise.vaultenterprise.rmq.RemoveGroupMessageProcess;
import com.evvelix.enterprise.vaultenterprise.rmq.SubscriptionService;

import com.evvelix.enterprise.vaultenterprise.wearables.WearableRepository;

import javax.inject.Singleton;

import androidx.lifecycle.ViewModelProvider;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The phone app's Dagger component, built once by VaultEnterpriseApp at start. Classes that are
 * not created by Dagger (fragments, the loader, repositories) inject themselves through it.
 */
@Singleton
@Component(modules = {CoreModule.class, ApiModule.class, RepositoryModule.class, ViewModelBindings.class, BleModule.class})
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

    /** The receivers the app registers at start. */
    BluetoothReceiver bluetoothReceiver();

    LocationReceiver locationReceiver();

    /** The app's view model factory, for the view models that the activity holds. */
    ViewModelProvider.Factory viewModelFactory();

    /** The customer spaces, for the activity's switch from one to another. */
    CustomerSpaceRepository customerSpaceRepository();
    void inject(NewPasswordFragment fragment);

    void inject(TermsOfUseFragment fragment);

    void inject(DetailsCardStyleFragment fragment);

    void inject(EditLockNameFragment fragment);

    void inject(EditLockNotesFragment fragment);

    void inject(ActivateDeviceFragment fragment);

    void inject(ActivateDeviceKeypad fragment);

    void inject(ActivateDeviceScanner fragment);

    void inject(RequestFeedbackDialog dialog);

    void inject(SettingsFragment fragment);

    void inject(HistoryFragment fragment);

    void inject(AccessCodesFragment fragment);

    void inject(EditCodeFragment fragment);

    void inject(TempCodeWorkflowFragment fragment);

    void inject(EditAutoReLockDelayFragment fragment);

    /** The app's lock repository, for the workers that WorkManager builds (AppWorkerFactory). */
    LockRepository lockRepository();

    /** The phone-to-watch lock push, which the activity tells of the connected watches. */
    WearableRepository wearableRepository();
    /** The live sync: its service, and its message processes under the names they inject themselves by. */
    void inject(SubscriptionService service);

    void injectActiveChangeMessageProcess(ActiveChangeMessageProcess process);

    void injectAddDeviceMessageProcess(AddDeviceMessageProcess process);

    void register(AddGroupMessageProcess process);

    void register(AdminChangeMessageProcess process);

    void register(RemoveDeviceMessageProcess process);

    void register(RemoveGroupMessageProcess process);

    /** A lock's individual access and the screens that add or change an entry right. */
    void inject(com.evvelix.enterprise.vaultenterprise.fragment.IndividualAccessFragment fragment);

    void inject(com.evvelix.enterprise.vaultenterprise.fragment.EntryRightAddFragment fragment);

    void inject(com.evvelix.enterprise.vaultenterprise.fragment.EntryRightNewUserFragment fragment);

    void inject(com.evvelix.enterprise.vaultenterprise.fragment.EntryRightSetTimeFragment fragment);

    /** A lock's firmware update. */
    void inject(com.evvelix.enterprise.vaultenterprise.fragment.FirmwareUpdateFragment fragment);
    /** The lock picker of a user's new entry right. */
    void inject(com.evvelix.enterprise.vaultenterprise.fragment.UserIerSelectLockFragment fragment);
    void inject(UserManagementFragment fragment);

    void inject(InviteUserFragment fragment);

    void inject(com.evvelix.enterprise.vaultenterprise.fragment.EditDeviceGroupsFragment fragment);

    void inject(EditUserNoteFragment fragment);

    @Component.Factory
    interface Factory {
        AppComponent create(@BindsInstance VaultEnterpriseApp app, CoreModule coreModule);
    }
}
