/*
 * Is a single shared onError handler for an Rx subscription; each error goes to
 * VaultEnterpriseApp.logError, after which the subscription has ended.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import kotlin.jvm.internal.Lambda

internal class OnStart6ErrorLogger private constructor() : Lambda<Unit>(1), (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        VaultEnterpriseApp.logError(throwable)
    }

    companion object {
        val INSTANCE = OnStart6ErrorLogger()
    }
}
