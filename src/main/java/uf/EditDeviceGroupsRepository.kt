package uf

import com.evvelix.enterprise.api.entity.GroupListItem
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import common.DeviceGroupAssignmentRequest

/**
 * The groups that hold a lock, through the VE API: the organization's groups, the lock as the API
 * has it, and the change of the groups that hold it. The lock is stored as the API answers, so
 * the stored lock's groups follow. Blocks while the API answers: call it off the main thread.
 */
class EditDeviceGroupsRepository(private val lockRepository: LockRepository) {

    fun groups(): List<GroupListItem> = lockRepository.requestExecutor.execute(
        lockRepository.authenticationUtil.write().flatMap { authorization -> lockRepository.api.getGroups(authorization.token) }
    ).blockingFirst().items

    fun refresh(lock: Lock): Lock = lockRepository.lockHelper.fetchLock(lock, false).blockingFirst()

    /** Makes the groups [groupIds] the ones that hold the lock, and no others. */
    fun save(lock: Lock, groupIds: List<Int>): Lock {
        val device = lockRepository.requestExecutor.execute(
            lockRepository.authenticationUtil.write().flatMap { authorization ->
                lockRepository.api.updateDeviceGroups(authorization.token, DeviceGroupAssignmentRequest(lock.id, groupIds))
            }
        ).blockingFirst()
        return lockRepository.lockHelper.saveLock(device, lockRepository.lockDao.findById(lock.id).blockingGet(), false)
    }
}
