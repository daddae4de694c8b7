package com.evvelix.enterprise.vaultenterprise.repository

import com.evvelix.enterprise.core.model.Lock
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Records a firmware update that a lock finished. */
class FirmwareUpdater(private val repository: LockRepository) {

    /**
     * The lock runs [firmwareVersion] now: stores it, then fetches the lock again from the API,
     * which tells which firmware it may still be updated to, in up to [attempts] tries. Calls
     * [onSuccess] or, when every try failed, [onFailure]; both on a background thread.
     */
    fun update(lock: Lock, attempts: Int, firmwareVersion: Int, onSuccess: () -> Unit, onFailure: () -> Unit): Disposable =
        Observable.fromCallable {
            lock.deviceInfo.firmwareVersion = firmwareVersion
            repository.lockDao.save(lock)
        }
            .flatMap { repository.lockHelper.fetchLock(lock, false).retry((attempts - 1).toLong()) }
            .subscribeOn(Schedulers.io())
            .subscribe({ onSuccess() }, { onFailure() })
}
