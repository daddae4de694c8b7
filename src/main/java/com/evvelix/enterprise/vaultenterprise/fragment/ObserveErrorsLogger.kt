/*
 * Passes each Throwable to VaultEnterpriseApp.logError, as the onError handler of observeErrors'
 * subscription.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp

class ObserveErrorsLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        VaultEnterpriseApp.logError(throwable)
    }
}
