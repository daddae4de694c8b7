package com.evvelix.enterprise.vaultenterprise.repository

import com.evvelix.enterprise.core.model.Lock
import common.RemoveDeviceRequest
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/** The lock list of the signed-in user: downloaded from the VE API into the locks table. */
class LockService(private val repository: LockRepository) {

    /**
     * Downloads the locks into the locks table, keeping what only the phone knows of each stored
     * one (its key, codes and state), drops the locks that the API no longer lists and emits the
     * stored list.
     */
    fun fetchLocks(): Observable<List<Lock>> =
        repository.requestExecutor.execute(repository.authenticationUtil.write().flatMap { authorization ->
            repository.api.getDevices(authorization.token)
        })
            .map { response ->
                val lockDao = repository.lockDao
                val locks = response.items.map { device ->
                    repository.lockHelper.toLock(device, lockDao.findById(device.id).blockingGet() ?: repository.lockHelper.newLock())
                }
                lockDao.replaceAll(locks)
                locks.forEach(repository.deviceGroupDao::saveGroupsOf)
                lockDao.getAll().blockingGet()
            }
            .doOnNext { repository.publish(null, LockRepository.UpdateAction.LOCKS_DOWNLOADED) }
            .doOnSubscribe {
                repository.isSuspended = true
                repository.refreshState.setRefreshing(true)
            }
            .doFinally {
                repository.isSuspended = false
                repository.refreshState.setRefreshing(false)
            }
            .subscribeOn(Schedulers.io())

    /** Removes the device from the user's account. */
    fun remove(token: String, request: RemoveDeviceRequest): Completable = repository.api.remove(token, request)
}
