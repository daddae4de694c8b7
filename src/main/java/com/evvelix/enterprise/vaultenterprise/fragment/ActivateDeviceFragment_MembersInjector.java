/*
 * Wires six dependencies into an ActivateDeviceFragment: a view-model factory, the lock,
 * authorization and customer-space repositories, a telemetry service, and an onPanelClosed value
 * held in the sharedPreferences field. Each source is a writeIBinderSparseArray stored at
 * construction, and injectMembers reads all six and assigns them to the fragment's fields in one
 * pass. The static inject methods each set a single field from an already-built value and leave
 * the others untouched, so a caller can replace one dependency without going through the sources.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository;
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;
import com.evvelix.enterprise.vaultenterprise.utils.TelemetryService;

import o.RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1;
import o.onPanelClosed;
import o.writeIBinderSparseArray;
import o.zar;
import o.zax;

public final class ActivateDeviceFragment_MembersInjector implements zar<ActivateDeviceFragment> {
    private final writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider;

    private final writeIBinderSparseArray<LockRepository> lockRepositoryProvider;

    /**
     * The fragment field this fills is named sharedPreferences but is typed onPanelClosed, and the
     * value is passed through as is.
     */
    private final writeIBinderSparseArray<onPanelClosed> sharedPreferencesProvider;

    private final writeIBinderSparseArray<TelemetryService> telemetryServiceProvider;

    private final writeIBinderSparseArray<AuthorizationRepository> authorizationRepositoryProvider;

    private final writeIBinderSparseArray<CustomerSpaceRepository> customerSpaceRepositoryProvider;

    /**
     * Keeps all six sources unread. Because their element types all differ, an argument passed in
     * the wrong position fails to compile rather than wiring the wrong value.
     */
    public ActivateDeviceFragment_MembersInjector(
            writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider,
            writeIBinderSparseArray<LockRepository> lockRepositoryProvider,
            writeIBinderSparseArray<onPanelClosed> sharedPreferencesProvider,
            writeIBinderSparseArray<TelemetryService> telemetryServiceProvider,
            writeIBinderSparseArray<AuthorizationRepository> authorizationRepositoryProvider,
            writeIBinderSparseArray<CustomerSpaceRepository> customerSpaceRepositoryProvider) {
        this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
        this.lockRepositoryProvider = lockRepositoryProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.telemetryServiceProvider = telemetryServiceProvider;
        this.authorizationRepositoryProvider = authorizationRepositoryProvider;
        this.customerSpaceRepositoryProvider = customerSpaceRepositoryProvider;
    }

    /**
     * Static factory returning the injector typed as zar, so callers depend only on that
     * interface; it adds no logic beyond the constructor.
     */
    public static zar<ActivateDeviceFragment> create(
            writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider,
            writeIBinderSparseArray<LockRepository> lockRepositoryProvider,
            writeIBinderSparseArray<onPanelClosed> sharedPreferencesProvider,
            writeIBinderSparseArray<TelemetryService> telemetryServiceProvider,
            writeIBinderSparseArray<AuthorizationRepository> authorizationRepositoryProvider,
            writeIBinderSparseArray<CustomerSpaceRepository> customerSpaceRepositoryProvider) {
        return new ActivateDeviceFragment_MembersInjector(defaultViewModelFactoryProvider, lockRepositoryProvider, sharedPreferencesProvider, telemetryServiceProvider, authorizationRepositoryProvider, customerSpaceRepositoryProvider);
    }

    @Override
    public void injectMembers(ActivateDeviceFragment instance) {
        // Only the view-model factory goes through zax.read; the other five come straight from
        // each source's IconCompatParcelizer(). Every field is overwritten on each call, so a
        // second call replaces the first set of values.
        instance.defaultViewModelFactory = zax.read(defaultViewModelFactoryProvider);
        instance.lockRepository = lockRepositoryProvider.IconCompatParcelizer();
        instance.sharedPreferences = sharedPreferencesProvider.IconCompatParcelizer();
        instance.telemetryService = telemetryServiceProvider.IconCompatParcelizer();
        instance.authorizationRepository = authorizationRepositoryProvider.IconCompatParcelizer();
        instance.customerSpaceRepository = customerSpaceRepositoryProvider.IconCompatParcelizer();
    }

    public static void injectLockRepository(ActivateDeviceFragment instance,
                                            LockRepository lockRepository) {
        instance.lockRepository = lockRepository;
    }

    /**
     * Assigns only the sharedPreferences field; the fragment's other fields keep whatever they
     * held.
     */
    public static void injectSharedPreferences(ActivateDeviceFragment instance,
                                               onPanelClosed sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectTelemetryService(ActivateDeviceFragment instance,
                                              TelemetryService telemetryService) {
        instance.telemetryService = telemetryService;
    }

    public static void injectAuthorizationRepository(ActivateDeviceFragment instance,
                                                     AuthorizationRepository authorizationRepository) {
        instance.authorizationRepository = authorizationRepository;
    }

    /**
     * Like the other static setters, this does no null check, so a null argument is stored as is.
     */
    public static void injectCustomerSpaceRepository(
            ActivateDeviceFragment instance,
            CustomerSpaceRepository customerSpaceRepository) {
        instance.customerSpaceRepository = customerSpaceRepository;
    }
}
