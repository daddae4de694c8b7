package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

import com.evvelix.enterprise.api.util.VaultEnterpriseError

/** The outcome of an activation request: running, the activated device, or the API's error. */
sealed class ActivateDeviceResult {
    object Loading : ActivateDeviceResult()

    data class Success(val data: ActivateDeviceViewModel.ActivationData) : ActivateDeviceResult()

    data class Error(val type: VaultEnterpriseError) : ActivateDeviceResult()
}
