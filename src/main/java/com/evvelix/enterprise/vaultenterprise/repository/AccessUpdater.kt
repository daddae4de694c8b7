package com.evvelix.enterprise.vaultenterprise.repository

import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import common.DeviceIdRequest
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Brings a lock whose access changed up to date. */
class AccessUpdater(private val repository: LockRepository) {

    /**
     * Takes the lock out of the groups [groupIds] here and, with [refetch], fetches it again from
     * the API under [authorization] (the stored session when null) and stores it. Runs in the
     * background; failures are logged.
     */
    fun update(authorization: Authorization?, lock: Lock, refetch: Boolean, groupIds: List<Int>): Disposable {
        val session = if (authorization != null) Observable.just(authorization) else repository.authenticationUtil.write()
        val refetched = if (!refetch) Observable.just(lock) else session.flatMap { current ->
            repository.api.getDeviceDetails(current.token, DeviceIdRequest(lock.id))
        }.map { device -> repository.lockHelper.saveLock(device, lock, false) }
        return Observable.fromCallable { repository.deviceGroupDao.removeFromGroups(lock.id, groupIds) }
            .flatMap { refetched }
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { error -> VaultEnterpriseApp.logError(error) })
    }
}
