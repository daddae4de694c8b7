/*
 * Supplies the app's shared services to the dependency graph: the preferences file, a network
 * client, the data repositories and the user loader. All of them except the preferences are built
 * directly with no-argument constructors, so nothing else in the graph goes into making them. The
 * preferences provider is the only one that depends on another binding.
 */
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
import o.PreferenceStore;

import android.content.SharedPreferences;
import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Every provider but the preferences one takes no arguments. Each repository is made once for the app; the network client
 * and the user loader are made anew on each call.
 */
@Module
public final class RepositoryModule {
    /** The app's preferences file itself, for the classes that keep their own values there. */
    @Provides
    public final SharedPreferences provideSharedPreferences(PreferenceStore store) {
        // The PreferenceStore argument comes from the graph, so this binding needs one for
        // PreferenceStore, and the file it returns is whatever that store holds.
        return store.getPreferences();
    }

    @Provides
    public final NetworkClient provideNetwork() {
        return new NetworkClient();
    }

    @Provides
    @Singleton
    public final LockRepository provideLockRepository() {
        return new LockRepository();
    }

    @Provides
    @Singleton
    public final AuthorizationRepository provideAuthorizationRepository() {
        return new AuthorizationRepository();
    }

    @Provides
    @Singleton
    public final ProfileRepository provideProfileRepository() {
        return new ProfileRepository();
    }

    @Provides
    @Singleton
    public final FellowshipCustomerRepository provideFellowshipCustomerRepository() {
        return new FellowshipCustomerRepository();
    }

    @Provides
    @Singleton
    public final UsersRepository provideUsersRepository() {
        return new UsersRepository();
    }

    @Provides
    @Singleton
    public final WearableRepository provideWearableRepository() {
        return new WearableRepository();
    }

    @Provides
    public final UserLoader provideUserLoader() {
        // A new UserLoader starts its own authorization load in its constructor, so each injection
        // site that receives one triggers a separate load and keeps separate state subjects.
        return new UserLoader();
    }

    @Provides
    @Singleton
    public final CustomerSpaceRepository provideCustomerSpaceRepository() {
        return new CustomerSpaceRepository();
    }
}
