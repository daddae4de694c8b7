/*
 * Injects a view-model factory and a lock repository into an EditCodeFragment. The injector holds
 * one writeIBinderSparseArray per dependency, and each injectMembers call reads both and writes
 * them onto the fragment. injectLockRepository covers the case where only the repository should be
 * set from an existing value.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;

import o.RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1;
import o.writeIBinderSparseArray;
import o.zar;
import o.zax;

public final class EditCodeFragment_MembersInjector implements zar<EditCodeFragment> {
    private final writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider;

    private final writeIBinderSparseArray<LockRepository> lockRepositoryProvider;

    public EditCodeFragment_MembersInjector(
            writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider,
            writeIBinderSparseArray<LockRepository> lockRepositoryProvider) {
        this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
        this.lockRepositoryProvider = lockRepositoryProvider;
    }

    /**
     * Static factory that only calls the constructor and returns the result as a zar.
     */
    public static zar<EditCodeFragment> create(
            writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider,
            writeIBinderSparseArray<LockRepository> lockRepositoryProvider) {
        return new EditCodeFragment_MembersInjector(defaultViewModelFactoryProvider, lockRepositoryProvider);
    }

    @Override
    public void injectMembers(EditCodeFragment instance) {
        // The factory comes through zax.read and the repository through IconCompatParcelizer();
        // both fields are reassigned on every call.
        instance.defaultViewModelFactory = zax.read(defaultViewModelFactoryProvider);
        instance.lockRepository = lockRepositoryProvider.IconCompatParcelizer();
    }

    public static void injectLockRepository(EditCodeFragment instance, LockRepository lockRepository) {
        instance.lockRepository = lockRepository;
    }
}
