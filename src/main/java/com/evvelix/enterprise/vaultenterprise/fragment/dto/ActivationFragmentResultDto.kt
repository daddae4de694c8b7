package com.evvelix.enterprise.vaultenterprise.fragment.dto

import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.ActivateDeviceViewModel

/**
 * DTO for ActivationFragment
 */
data class ActivationFragmentResultDto(

    val data: ActivateDeviceViewModel.ActivationData,
    val auth: Authorization?
)
