/*
 * Gives the dependency graph a ContextHolder built around the app object passed in when the module
 * is constructed.
 */
package com.evvelix.enterprise.vaultenterprise.module;

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;

import kotlin.jvm.internal.Intrinsics;
import o.ContextHolder;
import dagger.Module;
import dagger.Provides;

@Module
public final class ReceiverModule {

    private final VaultEnterpriseApp app;

    public ReceiverModule(VaultEnterpriseApp vaultEnterpriseApp) {
        // A null app is rejected here, before any provider can use it.
        Intrinsics.checkNotNullParameter(vaultEnterpriseApp, "");
        this.app = vaultEnterpriseApp;
    }

    @Provides
    public final ContextHolder provideContext() {
        // Unscoped, so each injection gets a new ContextHolder around the same app.
        return new ContextHolder(this.app);
    }
}
