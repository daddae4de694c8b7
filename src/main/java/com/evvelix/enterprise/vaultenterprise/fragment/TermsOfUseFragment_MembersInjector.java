/*
 * Fills a TermsOfUseFragment's three dependency fields from javax.inject providers captured by the
 * constructor or create. injectMembers sets the view-model factory as a lazy holder. It then
 * fetches SharedPreferences and an AuthorizationRepository and assigns them through the public
 * static inject methods, which callers can also use to set one field alone.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class TermsOfUseFragment_MembersInjector implements MembersInjector<TermsOfUseFragment> {
    private final Provider<ViewModelProvider.Factory> defaultViewModelFactoryProvider;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<AuthorizationRepository> authorizationRepositoryProvider;

    /**
     * The providers are stored as given, and nothing is fetched from them until injectMembers
     * runs.
     */
    public TermsOfUseFragment_MembersInjector(
            Provider<ViewModelProvider.Factory> defaultViewModelFactoryProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<AuthorizationRepository> authorizationRepositoryProvider) {
        this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    }

    public static MembersInjector<TermsOfUseFragment> create(
            Provider<ViewModelProvider.Factory> defaultViewModelFactoryProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<AuthorizationRepository> authorizationRepositoryProvider) {
        return new TermsOfUseFragment_MembersInjector(
                defaultViewModelFactoryProvider,
                sharedPreferencesProvider,
                authorizationRepositoryProvider);
    }

    @Override
    public final void injectMembers(TermsOfUseFragment instance) {
        // The factory provider is not called here. DoubleCheck.lazy calls it on the holder's first
        // access and caches the result for later accesses.
        instance.defaultViewModelFactory = DoubleCheck.lazy(defaultViewModelFactoryProvider);
        // SharedPreferences is fetched before the repository. If a provider throws, injection
        // stops and the field after it stays unset.
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
        injectAuthorizationRepository(instance, authorizationRepositoryProvider.get());
    }

    public static void injectSharedPreferences(TermsOfUseFragment instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectAuthorizationRepository(TermsOfUseFragment instance,
            AuthorizationRepository authorizationRepository) {
        instance.authorizationRepository = authorizationRepository;
    }
}
