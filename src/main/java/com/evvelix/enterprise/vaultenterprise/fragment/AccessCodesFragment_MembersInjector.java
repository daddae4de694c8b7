/*
 * Fills the dependency fields of an AccessCodesFragment. The two writeIBinderSparseArray sources
 * are captured at construction, and each injectMembers call pulls a value from each and writes it
 * onto the given fragment. The static injectLockRepository sets just the repository field from a
 * value the caller already holds.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;

import o.RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1;
import o.writeIBinderSparseArray;
import o.zar;
import o.zax;

public final class AccessCodesFragment_MembersInjector implements zar<AccessCodesFragment> {
    private final writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider;

    private final writeIBinderSparseArray<LockRepository> lockRepositoryProvider;

    public AccessCodesFragment_MembersInjector(writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider,
            writeIBinderSparseArray<LockRepository> lockRepositoryProvider) {
        this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
        this.lockRepositoryProvider = lockRepositoryProvider;
    }

    public static zar<AccessCodesFragment> create(
            writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider,
            writeIBinderSparseArray<LockRepository> lockRepositoryProvider) {
        // Holds the given sources without reading them; nothing is fetched until injectMembers
        // runs.
        return new AccessCodesFragment_MembersInjector(defaultViewModelFactoryProvider, lockRepositoryProvider);
    }

    @Override
    public void injectMembers(AccessCodesFragment instance) {
        // The view-model factory goes through zax.read, while the repository is taken straight
        // from IconCompatParcelizer(). Both assignments happen on every call and overwrite any
        // earlier values.
        instance.defaultViewModelFactory = zax.read(defaultViewModelFactoryProvider);
        instance.lockRepository = lockRepositoryProvider.IconCompatParcelizer();
    }

    public static void injectLockRepository(AccessCodesFragment instance,
                                            LockRepository lockRepository) {
        instance.lockRepository = lockRepository;
    }
}
