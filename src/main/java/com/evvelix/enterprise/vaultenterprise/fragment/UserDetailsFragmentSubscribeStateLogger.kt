/*
 * Passes each Throwable to VaultEnterpriseApp.logError; UserDetailsFragment uses it for
 * subscribeState's onError.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp

class UserDetailsFragmentSubscribeStateLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        VaultEnterpriseApp.logError(it)
    }
}
