/*
 * Fills a SplashFragment's two dependency fields. injectMembers stores a lazy holder over the
 * view-model factory provider and assigns a UserLoader fetched at once from its provider. The
 * static injectUserLoader writes just that one field, for callers that set it directly.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evvelix.enterprise.vaultenterprise.presenter.UserLoader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SplashFragment_MembersInjector implements MembersInjector<SplashFragment> {
    private final Provider<ViewModelProvider.Factory> defaultViewModelFactoryProvider;

    private final Provider<UserLoader> userLoaderProvider;

    public SplashFragment_MembersInjector(
            Provider<ViewModelProvider.Factory> defaultViewModelFactoryProvider,
            Provider<UserLoader> userLoaderProvider) {
        this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
        this.userLoaderProvider = userLoaderProvider;
    }

    public static MembersInjector<SplashFragment> create(
            Provider<ViewModelProvider.Factory> defaultViewModelFactoryProvider,
            Provider<UserLoader> userLoaderProvider) {
        return new SplashFragment_MembersInjector(
                defaultViewModelFactoryProvider, userLoaderProvider);
    }

    @Override
    public final void injectMembers(SplashFragment instance) {
        // The factory is created only on the first Lazy.get(). It is then cached in this holder
        // for this fragment instance.
        instance.defaultViewModelFactory = DoubleCheck.lazy(defaultViewModelFactoryProvider);
        // The constructor accepts a null userLoaderProvider without a check, so a null one throws
        // a NullPointerException here.
        injectUserLoader(instance, userLoaderProvider.get());
    }

    public static void injectUserLoader(SplashFragment instance, UserLoader userLoader) {
        instance.userLoader = userLoader;
    }
}
