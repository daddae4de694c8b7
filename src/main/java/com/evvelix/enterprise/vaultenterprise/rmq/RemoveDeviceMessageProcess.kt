/*
 * Handles a device-removal message from the queue by decoding its body with the given charset and
 * parsing it into a RemoveDeviceMessage. Depending on the message's flag, it either asks the
 * server to remove the device or deletes the lock locally. Both paths look up the lock by the
 * message id and publish a ((lock id, message id), action) pair on the shared updateQueue. All
 * work runs on the io scheduler, and errors are only logged.
 */
package com.evvelix.enterprise.vaultenterprise.rmq

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import javax.inject.Inject as Injected
import o.JsonMapper as MessageParser
import common.MessageProcess
import common.RemoveDeviceMessage
import common.RemoveDeviceRequest
import o.GoogleSignInOptions as RmqMessage
import io.reactivex.Maybe
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlin.Pair

class RemoveDeviceMessageProcess(private val options: RmqMessage) : MessageProcess {

    private val tag = "RemoveDeviceRMQProcess"

    @Injected
    lateinit var lockRepository: LockRepository

    init {
        // If instance or component is null this call is skipped, lockRepository stays unset and
        // process() throws UninitializedPropertyAccessException on first use.
        VaultEnterpriseApp.instance?.component?.register(this)
    }

    override fun process() {

        VaultEnterpriseApp.log(tag, String(options.body, options.charset))

        val message = MessageParser().read(String(options.body, options.charset), RemoveDeviceMessage::class.java)

        // Null and false both take the server path; only an explicit true deletes locally without
        // contacting the server.
        if (message.flag != true) {

            // The auth write and the server remove are retried together once, so two attempts are
            // made; the error hook runs only after both fail, and the error still reaches the
            // outer onError.
            lockRepository.lockDao.findById(message.id).toObservable().flatMap { lock ->
                lockRepository.authenticationUtil.write().flatMap { authentication ->
                    lockRepository.api.remove(authentication.token, RemoveDeviceRequest(message.id))
                        .toObservable<Any>()
                }
                    .retry(1)
                    .doOnError {
                        // The remote removal failed: drop the lock locally anyway
                        VaultEnterpriseApp.log(tag, "Deleting device ${message.id} ")
                        // The queue event below is sent without waiting for this delete to finish.
                        lockRepository.lockDao.remove(lock)
                                .subscribeOn(Schedulers.io())
                                .subscribeBy(onError = { VaultEnterpriseApp.logError(it) })
                        // Locking on lockRepository keeps onNext calls from concurrently processed
                        // messages from overlapping on the shared queue.
                        synchronized(lockRepository) { lockRepository.updateQueue.onNext(Pair(Pair(lock.id, message.id), LockRepository.UpdateAction.DELETE_RMQ)) }
                    }
                    .doOnComplete {
                        VaultEnterpriseApp.log(tag, "Access check oncomplete ${message.id}")
                        // A null ids list is passed as an empty one.
                        lockRepository.accessUpdater.update(null, lock, true, message.ids ?: ArrayList())
                        synchronized(lockRepository) { lockRepository.updateQueue.onNext(Pair(Pair(lock.id, message.id), LockRepository.UpdateAction.UPDATE_RMQ)) }
                        Maybe.just(Unit)
                    }
            }
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                VaultEnterpriseApp.logError(it)
                            },
                            onComplete = {
                                VaultEnterpriseApp.log("RMQ", "OnComplete")
                            },
                            onNext = {
                                VaultEnterpriseApp.log("RMQ", "OnNext")
                            })

        } else {
            // If no lock matches the id, the Maybe completes empty, so nothing is deleted or
            // queued.
            lockRepository.lockDao.findById(message.id).flatMap { lock ->
                lockRepository.lockDao.remove(lock)
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(onError = { VaultEnterpriseApp.logError(it) })
                synchronized(lockRepository) { lockRepository.updateQueue.onNext(Pair(Pair(lock.id, message.id), LockRepository.UpdateAction.FULL_DELETE_RMQ)) }
                Maybe.just(Unit)
            }.subscribeOn(Schedulers.io()).subscribeBy(onError = { VaultEnterpriseApp.logError(it) })
        }

    }

}
