/*
 * Parses the message body, decoded with its charset, into an ActiveChangeMessage and reacts to its
 * active flag. When active is true it only emits ACTIVE_CHANGE on the lock repository's update
 * queue. Otherwise it logs, starts a database call on IO, expires the held authorization and emits
 * CHANGE_INACTIVE. Dependencies are injected in init, so process reads them only after
 * construction.
 */
package com.evvelix.enterprise.vaultenterprise.rmq

import com.google.gson.Gson
import com.evvelix.enterprise.core.database.MLDatabase
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import common.ActiveChangeMessage
import common.MessageProcess
import o.GoogleSignInOptions as RmqMessage
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ActiveChangeMessageProcess(private val authorization: Authorization?, private val message: RmqMessage) : MessageProcess {

    @Inject
    lateinit var lockRepository: LockRepository

    @Inject
    lateinit var authorizationRepository: AuthorizationRepository

    private val tag: String = "ActiveChangeMessageProc"

    @Inject
    lateinit var db: MLDatabase

    /**
     * The scope runs on Main, but the launch below switches to IO so the database call stays off
     * the main thread.
     */
    private val scope = kotlinx.coroutines.CoroutineScope(Job() + Dispatchers.Main)

    init {
        // If the app instance or its component is null, no injection happens and process throws
        // when it reads a lateinit field.
        VaultEnterpriseApp.instance?.component?.injectActiveChangeMessageProcess(this)
    }

    override fun process() {
        val makeInActive = Gson().fromJson(String(message.body, message.charset), ActiveChangeMessage::class.java)

        if (makeInActive.active) {
            // Emitting under a lock on the repository serializes queue emissions across threads;
            // the null first element carries no lock id or name.
            synchronized(lockRepository) { lockRepository.updateQueue.onNext(Pair(null, LockRepository.UpdateAction.ACTIVE_CHANGE)) }
            return
        }

        VaultEnterpriseApp.log(tag, "Received make not active message")
        // launch returns at once, so the token may be cleared and CHANGE_INACTIVE emitted before
        // this call finishes.
        scope.launch(Dispatchers.IO) {
            db.`MediaBrowserCompat$SearchResultReceiver`()
        }

        authorization?.let {
            // The token is blanked and the expiration set to the current instant; a null
            // authorization skips straight to the queue update.
            it.token = ""
            it.expiration = ZonedDateTime.now()
        }
        synchronized(lockRepository) { lockRepository.updateQueue.onNext(Pair(null, LockRepository.UpdateAction.CHANGE_INACTIVE)) }
    }
}
