/*
 * Fills the view-model factory and lock repository fields of an EditAutoReLockDelayFragment from
 * two writeIBinderSparseArray sources captured at construction. injectMembers reads both sources
 * and assigns both fields each time it runs, while injectLockRepository sets only the repository
 * from a value the caller supplies.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;

import o.RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1;
import o.writeIBinderSparseArray;
import o.zar;
import o.zax;

public final class EditAutoReLockDelayFragment_MembersInjector implements
        zar<EditAutoReLockDelayFragment> {
    private final writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider;

    private final writeIBinderSparseArray<LockRepository> lockRepositoryProvider;

    /**
     * Keeps both sources unread until injectMembers; no value is resolved at construction.
     */
    public EditAutoReLockDelayFragment_MembersInjector(
            writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider,
            writeIBinderSparseArray<LockRepository> lockRepositoryProvider) {
        this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
        this.lockRepositoryProvider = lockRepositoryProvider;
    }

    public static zar<EditAutoReLockDelayFragment> create(
            writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider,
            writeIBinderSparseArray<LockRepository> lockRepositoryProvider) {
        return new EditAutoReLockDelayFragment_MembersInjector(defaultViewModelFactoryProvider, lockRepositoryProvider);
    }

    @Override
    public void injectMembers(EditAutoReLockDelayFragment instance) {
        // The factory is resolved via zax.read and the repository via IconCompatParcelizer();
        // earlier values on the fragment are overwritten.
        instance.defaultViewModelFactory = zax.read(defaultViewModelFactoryProvider);
        instance.lockRepository = lockRepositoryProvider.IconCompatParcelizer();
    }

    /**
     * Stores the argument as given, null included.
     */
    public static void injectLockRepository(EditAutoReLockDelayFragment instance,
                                            LockRepository lockRepository) {
        instance.lockRepository = lockRepository;
    }
}
