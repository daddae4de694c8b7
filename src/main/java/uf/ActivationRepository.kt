package uf

import com.evvelix.enterprise.api.util.ApiError
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.ActivateDeviceResult
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.ActivateDeviceViewModel
import common.ActivateDeviceRequest

/**
 * Activates a device for the signed-in user's customer space through the VE API and stores the
 * lock the API answers, so that the locks list shows it.
 */
class ActivationRepository(private val lockRepository: LockRepository) {

    /** Blocks while the API answers: call it off the main thread. */
    fun activateDevice(activationCode: String, deviceId: String, appId: String?): ActivateDeviceResult =
        try {
            val answer = lockRepository.requestExecutor.execute(
                lockRepository.authenticationUtil.write().flatMap { authorization ->
                    lockRepository.api.activateDevice(
                        authorization.token,
                        ActivateDeviceRequest(deviceId, activationCode, appId)
                    )
                }
            ).blockingFirst()
            val lock = lockRepository.lockHelper.saveLock(answer.device, null, true)
            ActivateDeviceResult.Success(ActivateDeviceViewModel.ActivationNewLockData(lock, answer.needsProvisioning))
        } catch (e: Exception) {
            // a checked exception (no connection) arrives wrapped by the blocking call
            val error = if (e.javaClass == RuntimeException::class.java && e.cause != null) e.cause else e
            ActivateDeviceResult.Error(ApiError.from(error).type)
        }
}
