/*
 * Fills a SignInFragment's dependency fields from six javax.inject providers. The constructor or
 * the static create method only stores the providers. injectMembers then puts the view-model
 * factory provider behind a lazy holder and fetches the other five values at once through get().
 * It assigns those five through public static inject methods, which callers can also use to set
 * one field alone. The fields are written directly, so SignInFragment must keep them non-private
 * with these names and types.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import android.content.SharedPreferences;

import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;
import com.evvelix.enterprise.vaultenterprise.utils.NetworkReceiver;
import com.evvelix.enterprise.vaultenterprise.utils.RegionManager;
import com.evvelix.enterprise.vaultenterprise.utils.TelemetryService;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
    /**
     * Kept as a Provider rather than a value so injectMembers can put off building the factory
     * until the fragment first asks for it.
     */
    private final Provider<ViewModelProvider.Factory> defaultViewModelFactoryProvider;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<TelemetryService> telemetryServiceProvider;

    private final Provider<AuthorizationRepository> authorizationRepositoryProvider;

    private final Provider<RegionManager> regionManagerProvider;

    /**
     * Supplies the NetworkReceiver that ends up in the fragment field named networkObserver.
     */
    private final Provider<NetworkReceiver> networkObserverProvider;

    /**
     * The providers are stored without null checks. A null one for an eagerly fetched value fails
     * later, with a NullPointerException when injectMembers calls its get().
     */
    public SignInFragment_MembersInjector(
            Provider<ViewModelProvider.Factory> defaultViewModelFactoryProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<TelemetryService> telemetryServiceProvider,
            Provider<AuthorizationRepository> authorizationRepositoryProvider,
            Provider<RegionManager> regionManagerProvider,
            Provider<NetworkReceiver> networkObserverProvider) {
        this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.telemetryServiceProvider = telemetryServiceProvider;
        this.authorizationRepositoryProvider = authorizationRepositoryProvider;
        this.regionManagerProvider = regionManagerProvider;
        this.networkObserverProvider = networkObserverProvider;
    }

    /**
     * Does the same as the constructor, but returns the injector typed only as the MembersInjector
     * interface.
     */
    public static MembersInjector<SignInFragment> create(
            Provider<ViewModelProvider.Factory> defaultViewModelFactoryProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<TelemetryService> telemetryServiceProvider,
            Provider<AuthorizationRepository> authorizationRepositoryProvider,
            Provider<RegionManager> regionManagerProvider,
            Provider<NetworkReceiver> networkObserverProvider) {
        return new SignInFragment_MembersInjector(
                defaultViewModelFactoryProvider,
                sharedPreferencesProvider,
                telemetryServiceProvider,
                authorizationRepositoryProvider,
                regionManagerProvider,
                networkObserverProvider);
    }

    @Override
    public final void injectMembers(SignInFragment instance) {
        // DoubleCheck.lazy returns a Lazy that calls the provider's get() on first use and caches
        // that result. So no factory is built here, and each injected fragment gets its own
        // holder.
        instance.defaultViewModelFactory = DoubleCheck.lazy(defaultViewModelFactoryProvider);
        // The other five values are fetched eagerly, one get() each per injectMembers call, in
        // this order. If one provider throws, the fields after it stay unassigned. Whether
        // repeated calls give the same object depends on each provider.
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
        injectTelemetryService(instance, telemetryServiceProvider.get());
        injectAuthorizationRepository(instance, authorizationRepositoryProvider.get());
        injectRegionManager(instance, regionManagerProvider.get());
        injectNetworkObserver(instance, networkObserverProvider.get());
    }

    public static void injectSharedPreferences(SignInFragment instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectTelemetryService(SignInFragment instance, TelemetryService telemetryService) {
        instance.telemetryService = telemetryService;
    }

    public static void injectAuthorizationRepository(SignInFragment instance,
            AuthorizationRepository authorizationRepository) {
        instance.authorizationRepository = authorizationRepository;
    }

    public static void injectRegionManager(SignInFragment instance, RegionManager regionManager) {
        instance.regionManager = regionManager;
    }

    public static void injectNetworkObserver(SignInFragment instance, NetworkReceiver networkObserver) {
        instance.networkObserver = networkObserver;
    }
}
