package com.evvelix.enterprise.vaultenterprise.repository

import com.evvelix.enterprise.core.model.DeviceUpdate
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.ble.CodeType
import common.CodeNickname
import common.DeviceSettingsRequest
import common.TemporaryCodeRequest
import common.TemporaryCodeResponse
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.time.ZonedDateTime

/**
 * Changes of a lock's settings (its codes and their nicknames, its auto-relock delay), and its
 * temporary codes. A change
 * goes to the VE API, which keeps it as pending for the lock; the lock is stored as the API
 * answers it, with the change as its device update, which the lock takes over Bluetooth when the
 * app next meets it (RxMLProduct sends and applies the device update).
 */
class LockSettings(private val repository: LockRepository) {

    /** Sets a code of the lock ([code] empty removes a secondary code) and its nickname. */
    fun updateCode(lock: Lock, codeType: CodeType, code: String, nickname: String): Observable<Lock> {
        val payload = DeviceUpdate.Payload()
        val slot = when (codeType) {
            is CodeType.Secondary -> {
                val remove = if (code.isEmpty()) true else null
                val value = code.ifEmpty { null }
                when (codeType.index) {
                    0 -> { payload.secondaryPasscode1 = value; payload.deleteSecondaryPasscode1 = remove }
                    1 -> { payload.secondaryPasscode2 = value; payload.deleteSecondaryPasscode2 = remove }
                    2 -> { payload.secondaryPasscode3 = value; payload.deleteSecondaryPasscode3 = remove }
                    3 -> { payload.secondaryPasscode4 = value; payload.deleteSecondaryPasscode4 = remove }
                    else -> { payload.secondaryPasscode5 = value; payload.deleteSecondaryPasscode5 = remove }
                }
                codeType.index + 1
            }
            else -> {
                payload.primaryPasscode = code
                0
            }
        }
        return update(lock, payload, CodeNickname(slot, nickname))
    }

    /** Sets the delay (seconds) after which the lock locks itself again. */
    fun updateAutoRelockDelay(lock: Lock, seconds: Int): Observable<Lock> =
        update(lock, DeviceUpdate.Payload().apply { autoRelockDelaySeconds = seconds }, null)

    /**
     * A temporary code of the lock for the time from [start] to [end]: [code] as the user chose it,
     * or (null) one the server picks.
     */
    fun temporaryCode(lock: Lock, start: ZonedDateTime, end: ZonedDateTime, code: String?): Observable<TemporaryCodeResponse> =
        repository.requestExecutor.execute(repository.authenticationUtil.write().flatMap { authorization ->
            repository.api.getTemporaryCode(
                authorization.token,
                TemporaryCodeRequest(lock.id, start.toOffsetDateTime().toString(), end.toOffsetDateTime().toString(), code),
            )
        }).subscribeOn(Schedulers.io())

    private fun update(lock: Lock, payload: DeviceUpdate.Payload, nickname: CodeNickname?): Observable<Lock> =
        repository.requestExecutor.execute(repository.authenticationUtil.write().flatMap { authorization ->
            repository.api.updateDeviceSettings(authorization.token, DeviceSettingsRequest(lock.id, payload, nickname))
        })
            .map { device ->
                val stored = repository.lockDao.findById(lock.id).blockingGet() ?: lock
                val pending = stored.deviceUpdate
                val saved = repository.lockHelper.toLock(device, stored)
                saved.deviceUpdate = DeviceUpdate().apply { this.payload = merge(pending?.payload, payload) }
                repository.lockDao.save(saved)
                repository.publish(Pair(saved.id, saved.name), LockRepository.UpdateAction.LOCK_UPDATED)
                saved
            }
            .subscribeOn(Schedulers.io())

    companion object {
        /** The settings still waiting for the lock, with [changes] over them. */
        @JvmStatic
        fun merge(waiting: DeviceUpdate.Payload?, changes: DeviceUpdate.Payload): DeviceUpdate.Payload {
            if (waiting == null) return changes
            return DeviceUpdate.Payload().apply {
                autoRelockDelaySeconds = changes.autoRelockDelaySeconds ?: waiting.autoRelockDelaySeconds
                primaryPasscode = changes.primaryPasscode ?: waiting.primaryPasscode
                secondaryPasscode1 = slot(changes.secondaryPasscode1, changes.deleteSecondaryPasscode1, waiting.secondaryPasscode1)
                secondaryPasscode2 = slot(changes.secondaryPasscode2, changes.deleteSecondaryPasscode2, waiting.secondaryPasscode2)
                secondaryPasscode3 = slot(changes.secondaryPasscode3, changes.deleteSecondaryPasscode3, waiting.secondaryPasscode3)
                secondaryPasscode4 = slot(changes.secondaryPasscode4, changes.deleteSecondaryPasscode4, waiting.secondaryPasscode4)
                secondaryPasscode5 = slot(changes.secondaryPasscode5, changes.deleteSecondaryPasscode5, waiting.secondaryPasscode5)
                deleteSecondaryPasscode1 = removal(changes.secondaryPasscode1, changes.deleteSecondaryPasscode1, waiting.deleteSecondaryPasscode1)
                deleteSecondaryPasscode2 = removal(changes.secondaryPasscode2, changes.deleteSecondaryPasscode2, waiting.deleteSecondaryPasscode2)
                deleteSecondaryPasscode3 = removal(changes.secondaryPasscode3, changes.deleteSecondaryPasscode3, waiting.deleteSecondaryPasscode3)
                deleteSecondaryPasscode4 = removal(changes.secondaryPasscode4, changes.deleteSecondaryPasscode4, waiting.deleteSecondaryPasscode4)
                deleteSecondaryPasscode5 = removal(changes.secondaryPasscode5, changes.deleteSecondaryPasscode5, waiting.deleteSecondaryPasscode5)
                ignoreDoorSensor = changes.ignoreDoorSensor ?: waiting.ignoreDoorSensor
            }
        }

        /** A slot's new code; a removal asked for now drops a code that waited. */
        private fun slot(code: String?, remove: Boolean?, waiting: String?): String? =
            code ?: if (remove == true) null else waiting

        /** A slot's removal; a new code asked for now cancels a removal that waited. */
        private fun removal(code: String?, remove: Boolean?, waiting: Boolean?): Boolean? =
            remove ?: if (code != null) null else waiting
    }
}
