/*
 * Supplies an EditLockNameFragment with its view-model factory, lock repository and authorization
 * repository. The three writeIBinderSparseArray sources are stored when the injector is built and
 * read on each injectMembers call, which assigns all three fields. The two static methods set one
 * repository field apiece from a value the caller already has.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;

import o.RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1;
import o.writeIBinderSparseArray;
import o.zar;
import o.zax;

public final class EditLockNameFragment_MembersInjector implements zar<EditLockNameFragment> {
    private final writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider;

    private final writeIBinderSparseArray<LockRepository> lockRepositoryProvider;

    private final writeIBinderSparseArray<AuthorizationRepository> authorizationRepositoryProvider;

    /**
     * Only stores the sources; nothing is read or validated until injection.
     */
    public EditLockNameFragment_MembersInjector(
            writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider,
            writeIBinderSparseArray<LockRepository> lockRepositoryProvider,
            writeIBinderSparseArray<AuthorizationRepository> authorizationRepositoryProvider) {
        this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
        this.lockRepositoryProvider = lockRepositoryProvider;
        this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    }

    public static zar<EditLockNameFragment> create(
            writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider,
            writeIBinderSparseArray<LockRepository> lockRepositoryProvider,
            writeIBinderSparseArray<AuthorizationRepository> authorizationRepositoryProvider) {
        return new EditLockNameFragment_MembersInjector(defaultViewModelFactoryProvider, lockRepositoryProvider, authorizationRepositoryProvider);
    }

    @Override
    public void injectMembers(EditLockNameFragment instance) {
        // Only the factory passes through zax.read; each repository comes from its source's
        // IconCompatParcelizer(). A second call replaces all three fields.
        instance.defaultViewModelFactory = zax.read(defaultViewModelFactoryProvider);
        instance.lockRepository = lockRepositoryProvider.IconCompatParcelizer();
        instance.authorizationRepository = authorizationRepositoryProvider.IconCompatParcelizer();
    }

    /**
     * Sets only lockRepository; the factory has no static setter here and is filled only by
     * injectMembers.
     */
    public static void injectLockRepository(EditLockNameFragment instance,
                                            LockRepository lockRepository) {
        instance.lockRepository = lockRepository;
    }

    /**
     * Writes the given authorization repository as is, with no null check, and leaves the other
     * fields alone.
     */
    public static void injectAuthorizationRepository(EditLockNameFragment instance,
                                                     AuthorizationRepository authorizationRepository) {
        instance.authorizationRepository = authorizationRepository;
    }
}
