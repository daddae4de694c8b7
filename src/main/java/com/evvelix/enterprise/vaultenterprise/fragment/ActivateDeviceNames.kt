package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.core.model.CustomerSpace
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * Opens the details of a lock just activated in the workflow (a dead bolt's setup on the lock) for
 * the user whose session [sessionToken] is: selectDevice with that user, once the stored sign-in is read.
 */
internal fun DeviceDetailsViewModel.initWorkflow(
    lock: Lock,
    sessionToken: String?,
    workflow: DeviceDetailsViewModel.DeviceDetailsWorkflow,
    space: CustomerSpace?,
) {
    AuthorizationRepository().authorizationDao.getAll()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ authorizations ->
            val user = authorizations.firstOrNull { it.token == sessionToken }?.userInfo
            selectDevice(lock, user, workflow, space)
        }, { selectDevice(lock, null, workflow, space) })
        .addTo(compositeDisposable)
}
