/*
 * Removes a group named in an incoming message: process() decodes the message body with its
 * charset into a RemoveGroupMessage, deletes that group through lockRepository.groupDao, then
 * subscribes to authenticationUtil.write() on the IO scheduler. Each item it emits pushes an
 * UPDATE_GROUPS action onto lockRepository.updateQueue, and errors are only logged.
 */
package com.evvelix.enterprise.vaultenterprise.rmq

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import o.GoogleSignInOptions as ClassNameConfig
import common.MessageProcess as MessageHandler
import o.RemoveGroupMessage
import o.JsonMapper as ServiceLocator

class RemoveGroupMessageProcess(private val config: ClassNameConfig) :
    MessageHandler {
    @Inject
    lateinit var lockRepository: LockRepository

    @Inject
    lateinit var authorizationRepository: AuthorizationRepository

    @Inject
    lateinit var authenticationUtil: AuthenticationUtil

    private val disposables = CompositeDisposable()

    init {
        // If instance or component is null, nothing is injected and process() throws when it first
        // reads a lateinit field.
        VaultEnterpriseApp.instance?.component?.register(this)
    }

    override fun process() {
        val message = ServiceLocator().read(
            String(config.body, config.charset),
            RemoveGroupMessage::class.java
        )
        // Runs on the caller's thread, before the write subscription starts.
        lockRepository.groupDao.removeGroup(message.groupId)
        disposables.add(
            authenticationUtil.write().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribeBy(onError = { e ->
                        VaultEnterpriseApp.log("REMGROUPMSG", "Error: $e")
                    }, onNext = {
                        synchronized(lockRepository) { lockRepository.updateQueue.onNext(Pair(null, LockRepository.UpdateAction.UPDATE_GROUPS)) }
                    })
        )

    }
}
