/*
 * Applies an admin-rights change to the given authorization. The AdminChangeMessage in the body
 * supplies the new isAdmin flag. The authorization is then written back through the authorization
 * DAO. Once that write completes, locally stored locks are cleared if admin rights were revoked,
 * and ADMIN_CHANGE is emitted on the lock repository's update queue. The chain runs on the io
 * scheduler. Its errors go to logError, and a null authorization skips everything after parsing.
 */
package com.evvelix.enterprise.vaultenterprise.rmq

import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil

import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import o.AdminChangeMessage
import o.GoogleSignInOptions as EncodedBody
import o.JsonMapper
import common.MessageProcess

class AdminChangeMessageProcess(private var authorization: Authorization?, private val read: EncodedBody) : MessageProcess {

    @Inject lateinit var authenticationUtil: AuthenticationUtil
    @Inject lateinit var authorizationRepository: AuthorizationRepository
    @Inject lateinit var lockRepository: LockRepository

    init {
        VaultEnterpriseApp.instance?.component?.register(this)
    }

    override fun process() {
        // Parsing runs outside any try or error handler, so a malformed body throws straight out
        // of process.
        val message = JsonMapper().read(String(read.body, read.charset), AdminChangeMessage::class.java)

        authorization?.apply {
            // The flag is changed in memory first; the chain below persists it.
            userInfo.isAdmin = message.isAdmin
            // andThen emits this authorization only after the update completes. If the update
            // fails, onError runs instead of the flatMap.
            authorizationRepository.authorizationDao.update(this).andThen(
                    Observable.just(this)).flatMap {
                        // Losing admin rights clears the locally stored locks
                        if (!message.isAdmin){
                            lockRepository.lockDao.clear()
                        }

                        // This is emitted for both grant and revocation, after any lock clearing.
                        synchronized(lockRepository) { lockRepository.updateQueue.onNext(Pair(null, LockRepository.UpdateAction.ADMIN_CHANGE)) }

                        // A single Unit lets onNext log exactly once for each processed message.
                        Observable.just(Unit)
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                VaultEnterpriseApp.logError(it)
                            },
                            onNext = { VaultEnterpriseApp.log("AdminProc", "Processed admin change to ${message.isAdmin}") }
                    )
        }

    }
}
