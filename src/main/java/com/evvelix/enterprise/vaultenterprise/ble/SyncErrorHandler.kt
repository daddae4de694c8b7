/*
 * Function object that logs each sync error it receives and does nothing else.
 */
package com.evvelix.enterprise.vaultenterprise.ble

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp

object SyncErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        VaultEnterpriseApp.logError(e)
    }
}
