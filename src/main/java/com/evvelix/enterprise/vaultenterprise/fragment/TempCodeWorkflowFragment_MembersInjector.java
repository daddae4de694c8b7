/*
 * Fills a TempCodeWorkflowFragment's fields with a lazily resolved view-model factory and an
 * AuthorizationRepository. create and the constructor only store the two providers, so nothing is
 * fetched until injectMembers runs. injectMembers then defers the factory further and gets the
 * repository immediately. injectAuthorizationRepository assigns that one field directly, so the
 * fragment's field must stay reachable from this package.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class TempCodeWorkflowFragment_MembersInjector implements MembersInjector<TempCodeWorkflowFragment> {
    private final Provider<ViewModelProvider.Factory> defaultViewModelFactoryProvider;

    private final Provider<AuthorizationRepository> authorizationRepositoryProvider;

    public TempCodeWorkflowFragment_MembersInjector(
            Provider<ViewModelProvider.Factory> defaultViewModelFactoryProvider,
            Provider<AuthorizationRepository> authorizationRepositoryProvider) {
        this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
        this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    }

    public static MembersInjector<TempCodeWorkflowFragment> create(
            Provider<ViewModelProvider.Factory> defaultViewModelFactoryProvider,
            Provider<AuthorizationRepository> authorizationRepositoryProvider) {
        return new TempCodeWorkflowFragment_MembersInjector(
                defaultViewModelFactoryProvider, authorizationRepositoryProvider);
    }

    @Override
    public final void injectMembers(TempCodeWorkflowFragment instance) {
        // Because of DoubleCheck.lazy, the provider's get() runs at most once per holder, on first
        // access, and not during injection.
        instance.defaultViewModelFactory = DoubleCheck.lazy(defaultViewModelFactoryProvider);
        // The repository is fetched once per injectMembers call, so injecting the same fragment
        // again replaces the field.
        injectAuthorizationRepository(instance, authorizationRepositoryProvider.get());
    }

    public static void injectAuthorizationRepository(TempCodeWorkflowFragment instance,
            AuthorizationRepository authorizationRepository) {
        // There is no null check: whatever is passed, null included, replaces the current field
        // value.
        instance.authorizationRepository = authorizationRepository;
    }
}
