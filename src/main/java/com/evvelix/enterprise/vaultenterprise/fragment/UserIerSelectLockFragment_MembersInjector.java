/*
 * Fills a UserIerSelectLockFragment's fields: a lazily built view-model factory, an
 * AuthenticationUtil and a LockRepository. The three providers are captured at construction.
 * injectMembers then assigns the factory holder and fetches the other two values at once, passing
 * them through public static setters that can also be called alone. The fields are written
 * directly, so they must stay visible to this package with these names.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class UserIerSelectLockFragment_MembersInjector implements MembersInjector<UserIerSelectLockFragment> {
    private final Provider<ViewModelProvider.Factory> defaultViewModelFactoryProvider;

    private final Provider<AuthenticationUtil> authenticationUtilProvider;

    private final Provider<LockRepository> lockRepositoryProvider;

    public UserIerSelectLockFragment_MembersInjector(
            Provider<ViewModelProvider.Factory> defaultViewModelFactoryProvider,
            Provider<AuthenticationUtil> authenticationUtilProvider,
            Provider<LockRepository> lockRepositoryProvider) {
        this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
        this.authenticationUtilProvider = authenticationUtilProvider;
        this.lockRepositoryProvider = lockRepositoryProvider;
    }

    /**
     * A static entry point that does the same as the constructor.
     */
    public static MembersInjector<UserIerSelectLockFragment> create(
            Provider<ViewModelProvider.Factory> defaultViewModelFactoryProvider,
            Provider<AuthenticationUtil> authenticationUtilProvider,
            Provider<LockRepository> lockRepositoryProvider) {
        return new UserIerSelectLockFragment_MembersInjector(
                defaultViewModelFactoryProvider,
                authenticationUtilProvider,
                lockRepositoryProvider);
    }

    @Override
    public final void injectMembers(UserIerSelectLockFragment instance) {
        // No factory exists yet after this line. The first Lazy.get() on the holder builds it, and
        // later calls reuse that result.
        instance.defaultViewModelFactory = DoubleCheck.lazy(defaultViewModelFactoryProvider);
        // AuthenticationUtil is fetched and set before LockRepository. If its provider throws,
        // lockRepository stays unset.
        injectAuthenticationUtil(instance, authenticationUtilProvider.get());
        injectLockRepository(instance, lockRepositoryProvider.get());
    }

    public static void injectAuthenticationUtil(UserIerSelectLockFragment instance,
            AuthenticationUtil authenticationUtil) {
        instance.authenticationUtil = authenticationUtil;
    }

    public static void injectLockRepository(UserIerSelectLockFragment instance, LockRepository lockRepository) {
        instance.lockRepository = lockRepository;
    }
}
