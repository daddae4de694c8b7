package com.evvelix.enterprise.vaultenterprise.module;

import com.evvelix.enterprise.vaultenterprise.presenter.UserLoader;
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository;
import com.evvelix.enterprise.vaultenterprise.repository.FellowshipCustomerRepository;
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;
import com.evvelix.enterprise.vaultenterprise.repository.ProfileRepository;
import com.evvelix.enterprise.vaultenterprise.repository.UsersRepository;
import com.evvelix.enterprise.vaultenterprise.wearables.WearableRepository;

import o.NetworkClient;
import dagger.Provides;

/**
 * Every provider takes no arguments and returns a new instance on each call.
 */
public final class RepositoryModule {
    @Provides
    public final NetworkClient provideNetwork() {
        return new NetworkClient();
    }

    @Provides
    public final LockRepository provideLockRepository() {
        return new LockRepository();
    }

    @Provides
    public final AuthorizationRepository provideAuthorizationRepository() {
        return new AuthorizationRepository();
    }

    @Provides
    public final ProfileRepository provideProfileRepository() {
        return new ProfileRepository();
    }

    @Provides
    public final FellowshipCustomerRepository provideFellowshipCustomerRepository() {
        return new FellowshipCustomerRepository();
    }

    @Provides
    public final UsersRepository provideUsersRepository() {
        return new UsersRepository();
    }

    @Provides
    public final WearableRepository provideWearableRepository() {
        return new WearableRepository();
    }

    /**
     * Constructing a UserLoader starts loading the stored authorization right away, so each
     * instance provided here runs its own load.
     */
    @Provides
    public final UserLoader provideUserLoader() {
        return new UserLoader();
    }

    @Provides
    public final CustomerSpaceRepository provideCustomerSpaceRepository() {
        return new CustomerSpaceRepository();
    }
}
