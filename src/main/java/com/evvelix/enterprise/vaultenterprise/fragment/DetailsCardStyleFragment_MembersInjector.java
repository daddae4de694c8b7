/*
 * Sets the view-model factory, lock repository and authorization repository on a
 * DetailsCardStyleFragment. The three writeIBinderSparseArray sources are kept from construction
 * and read only when injectMembers runs, which writes all three fields. The two static methods
 * each set one repository field from a ready value.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;

import o.RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1;
import o.writeIBinderSparseArray;
import o.zar;
import o.zax;

public final class DetailsCardStyleFragment_MembersInjector implements
        zar<DetailsCardStyleFragment> {
    private final writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider;

    private final writeIBinderSparseArray<LockRepository> lockRepositoryProvider;

    private final writeIBinderSparseArray<AuthorizationRepository> authorizationRepositoryProvider;

    /**
     * Stores the sources as given; none is read or checked for null here.
     */
    public DetailsCardStyleFragment_MembersInjector(
            writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider,
            writeIBinderSparseArray<LockRepository> lockRepositoryProvider,
            writeIBinderSparseArray<AuthorizationRepository> authorizationRepositoryProvider) {
        this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
        this.lockRepositoryProvider = lockRepositoryProvider;
        this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    }

    /**
     * Returns the same injector the constructor would build, typed as zar.
     */
    public static zar<DetailsCardStyleFragment> create(
            writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider,
            writeIBinderSparseArray<LockRepository> lockRepositoryProvider,
            writeIBinderSparseArray<AuthorizationRepository> authorizationRepositoryProvider) {
        return new DetailsCardStyleFragment_MembersInjector(defaultViewModelFactoryProvider, lockRepositoryProvider, authorizationRepositoryProvider);
    }

    @Override
    public void injectMembers(DetailsCardStyleFragment instance) {
        // The factory is obtained through zax.read and the repositories through
        // IconCompatParcelizer(); each call reassigns all three fields.
        instance.defaultViewModelFactory = zax.read(defaultViewModelFactoryProvider);
        instance.lockRepository = lockRepositoryProvider.IconCompatParcelizer();
        instance.authorizationRepository = authorizationRepositoryProvider.IconCompatParcelizer();
    }

    /**
     * No static setter exists for defaultViewModelFactory here, so only injectMembers fills that
     * field.
     */
    public static void injectLockRepository(DetailsCardStyleFragment instance,
                                            LockRepository lockRepository) {
        instance.lockRepository = lockRepository;
    }

    /**
     * Writes only authorizationRepository, leaving lockRepository and the factory unchanged.
     */
    public static void injectAuthorizationRepository(DetailsCardStyleFragment instance,
                                                     AuthorizationRepository authorizationRepository) {
        instance.authorizationRepository = authorizationRepository;
    }
}
