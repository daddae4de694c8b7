package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp

/**
 * Error handler for editing an activated device
 */
internal object EditActivatedErrorHandler : (Throwable) -> Unit {
    /**
     * Failures are only logged; nothing is rethrown or shown to the user.
     */
    override fun invoke(e: Throwable) {
        VaultEnterpriseApp.logError(e)
    }
}
