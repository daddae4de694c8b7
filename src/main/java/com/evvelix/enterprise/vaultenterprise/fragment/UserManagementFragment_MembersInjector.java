/*
 * Fills a UserManagementFragment's five dependency fields from javax.inject providers. The
 * constructor or create stores the providers unchecked. injectMembers then sets a lazy holder for
 * the view-model factory and fetches a NetworkReceiver, SharedPreferences, an
 * AuthorizationRepository and a CustomerSpaceRepository. Each of those four is assigned by a
 * public static inject method, which can also be called alone to set a single field. The fields
 * are written directly, so they must remain non-private with these names and types.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository;
import com.evvelix.enterprise.vaultenterprise.utils.NetworkReceiver;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class UserManagementFragment_MembersInjector implements MembersInjector<UserManagementFragment> {
    private final Provider<ViewModelProvider.Factory> defaultViewModelFactoryProvider;

    private final Provider<NetworkReceiver> networkReceiverProvider;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<AuthorizationRepository> authorizationRepositoryProvider;

    private final Provider<CustomerSpaceRepository> customerSpaceRepositoryProvider;

    /**
     * A null provider is not rejected here. For the four values fetched eagerly, it shows up as a
     * NullPointerException when injectMembers calls get().
     */
    public UserManagementFragment_MembersInjector(
            Provider<ViewModelProvider.Factory> defaultViewModelFactoryProvider,
            Provider<NetworkReceiver> networkReceiverProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<AuthorizationRepository> authorizationRepositoryProvider,
            Provider<CustomerSpaceRepository> customerSpaceRepositoryProvider) {
        this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
        this.networkReceiverProvider = networkReceiverProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.authorizationRepositoryProvider = authorizationRepositoryProvider;
        this.customerSpaceRepositoryProvider = customerSpaceRepositoryProvider;
    }

    public static MembersInjector<UserManagementFragment> create(
            Provider<ViewModelProvider.Factory> defaultViewModelFactoryProvider,
            Provider<NetworkReceiver> networkReceiverProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<AuthorizationRepository> authorizationRepositoryProvider,
            Provider<CustomerSpaceRepository> customerSpaceRepositoryProvider) {
        return new UserManagementFragment_MembersInjector(
                defaultViewModelFactoryProvider,
                networkReceiverProvider,
                sharedPreferencesProvider,
                authorizationRepositoryProvider,
                customerSpaceRepositoryProvider);
    }

    @Override
    public final void injectMembers(UserManagementFragment instance) {
        // DoubleCheck.lazy defers the factory: its provider is called on the first Lazy.get() and
        // the result cached. So each fragment instance resolves the factory at most once.
        instance.defaultViewModelFactory = DoubleCheck.lazy(defaultViewModelFactoryProvider);
        // The four eager fetches run in this order, one get() each per injectMembers call. An
        // exception from one leaves the fields after it unassigned.
        injectNetworkReceiver(instance, networkReceiverProvider.get());
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
        injectAuthorizationRepository(instance, authorizationRepositoryProvider.get());
        injectCustomerSpaceRepository(instance, customerSpaceRepositoryProvider.get());
    }

    /**
     * This overwrites any existing value, and does so even when given null.
     */
    public static void injectNetworkReceiver(UserManagementFragment instance, NetworkReceiver networkReceiver) {
        instance.networkReceiver = networkReceiver;
    }

    public static void injectSharedPreferences(UserManagementFragment instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectAuthorizationRepository(UserManagementFragment instance,
            AuthorizationRepository authorizationRepository) {
        instance.authorizationRepository = authorizationRepository;
    }

    public static void injectCustomerSpaceRepository(UserManagementFragment instance,
            CustomerSpaceRepository customerSpaceRepository) {
        // Like the other setters, this does a plain field write, so calling it after injectMembers
        // replaces the repository that was injected.
        instance.customerSpaceRepository = customerSpaceRepository;
    }
}
