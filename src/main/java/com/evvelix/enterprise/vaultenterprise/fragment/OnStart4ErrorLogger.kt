/*
 * Is a single shared Throwable handler used as an onError callback; it forwards the error to
 * VaultEnterpriseApp.logError, and the stream still terminates.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import kotlin.jvm.internal.Lambda

internal class OnStart4ErrorLogger private constructor() : Lambda<Unit>(1), (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        VaultEnterpriseApp.logError(throwable)
    }

    companion object {
        val INSTANCE = OnStart4ErrorLogger()
    }
}
