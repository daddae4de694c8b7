/*
 * Logs the raw body, parses it into an AddDeviceMessage and looks up the device id in the lock
 * table on an IO thread. If a row exists, the incoming device is saved over it through lockHelper.
 * If none exists, the lock is fetched through requestExecutor, its customer is loaded when
 * unknown, and the lock's id and name are emitted as ADD_FROM_RMQ on the update queue. Errors at
 * each stage are only logged.
 */
package com.evvelix.enterprise.vaultenterprise.rmq

import com.google.gson.Gson
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import common.AddDeviceMessage
import common.MessageProcess
import o.GoogleSignInOptions as RmqMessage
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import javax.inject.Inject

class AddDeviceMessageProcess(private val message: RmqMessage) : MessageProcess {

    @Inject
    lateinit var lockRepository: LockRepository

    val tag: String = "AddDeviceMessageProc"

    init {
        // Without the app instance or its component the lateinit fields stay unset, and process
        // throws on first use.
        VaultEnterpriseApp.instance?.component?.injectAddDeviceMessageProcess(this)
    }

    override fun process() {
        VaultEnterpriseApp.log(tag, String(message.body, message.charset))
        val makeAddDevice = Gson().fromJson(
            String(
                message.body, message.charset
            ), AddDeviceMessage::class.java
        )

        // The lookup has three outcomes: a stored lock goes to onSuccess, no row goes to
        // onComplete and an error is only logged, so nothing is saved.
        lockRepository.lockDao.findById(makeAddDevice.device.id)
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onSuccess = {
                    VaultEnterpriseApp.log(tag, "Success")
                    lockRepository.lockHelper.saveLock(
                        makeAddDevice.device,
                        it,
                        true,
                        makeAddDevice.device.details
                    )
                },
                onError = {
                    VaultEnterpriseApp.log(tag, "error: $it")
                },
                onComplete = {
                    VaultEnterpriseApp.log(tag, "onComplete")
                    lockRepository.requestExecutor.execute(lockRepository.lockHelper.fetchLock(makeAddDevice.device, true))
                        .flatMap { lock ->
                            // Load the lock's customer when it is not known yet
                            if (lockRepository.fellowshipCustomerRepository.findCustomer(lock.customerId) == null) {
                                // This customer fetch is a separate subscription that flatMap does
                                // not wait for, so the lock can be emitted before its customer has
                                // loaded; a failure is only logged.
                                lockRepository.fellowshipCustomerRepository.fetchCustomers(Collections.singletonList(lock.customerId))
                                    .subscribeOn(Schedulers.io())
                                    .subscribeBy(onError = { VaultEnterpriseApp.logError(it) })
                            }
                            // The lock passes on unchanged; with retry(2) a failed chain is
                            // resubscribed up to two more times, which reruns the fetch and the
                            // customer check.
                            Observable.just(lock)
                        }
                        .retry(2)
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                            onNext = {
                                synchronized(lockRepository) {
                                    // Unlike the active-change path, this emission carries the
                                    // lock as a Pair of id and name, sent under the same lock on
                                    // the repository.
                                    lockRepository.updateQueue.onNext(
                                        Pair(
                                            Pair(it.id, it.name), LockRepository.UpdateAction.ADD_FROM_RMQ
                                        )
                                    )
                                }
                            },
                            onError = {
                                VaultEnterpriseApp.log(tag, "error: $it")
                            },
                            onComplete = {
                                VaultEnterpriseApp.log(tag, "profile onComplete")
                            }
                        )
                }
            )

    }
}
