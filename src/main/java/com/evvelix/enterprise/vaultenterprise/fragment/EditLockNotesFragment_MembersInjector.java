/*
 * Assigns the view-model factory and lock repository of an EditLockNotesFragment from two
 * writeIBinderSparseArray sources kept since construction. injectMembers reads both and overwrites
 * both fields whenever it runs, while injectLockRepository sets only the repository from a
 * caller-supplied value.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;

import o.RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1;
import o.writeIBinderSparseArray;
import o.zar;
import o.zax;

public final class EditLockNotesFragment_MembersInjector implements
        zar<EditLockNotesFragment> {
    private final writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider;

    private final writeIBinderSparseArray<LockRepository> lockRepositoryProvider;

    public EditLockNotesFragment_MembersInjector(
            writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider,
            writeIBinderSparseArray<LockRepository> lockRepositoryProvider) {
        this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
        this.lockRepositoryProvider = lockRepositoryProvider;
    }

    /**
     * Static factory returning a new injector typed as zar; it adds nothing beyond the
     * constructor.
     */
    public static zar<EditLockNotesFragment> create(
            writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider,
            writeIBinderSparseArray<LockRepository> lockRepositoryProvider) {
        return new EditLockNotesFragment_MembersInjector(defaultViewModelFactoryProvider, lockRepositoryProvider);
    }

    @Override
    public void injectMembers(EditLockNotesFragment instance) {
        // The factory is taken through zax.read, unlike the repository, which comes directly from
        // IconCompatParcelizer().
        instance.defaultViewModelFactory = zax.read(defaultViewModelFactoryProvider);
        instance.lockRepository = lockRepositoryProvider.IconCompatParcelizer();
    }

    /**
     * Leaves defaultViewModelFactory untouched and stores the argument even when it is null.
     */
    public static void injectLockRepository(EditLockNotesFragment instance,
                                            LockRepository lockRepository) {
        instance.lockRepository = lockRepository;
    }
}
