/*
 * Marks a stored group as one the user belongs to when a group message arrives. The body is
 * decoded with the charset that comes with it and parsed as a GroupMessage. All stored groups are
 * read, and the group whose identifier equals the message's groupId gets userIsMember set. The
 * whole table is then rewritten, and UPDATE_GROUPS is signalled on the lock repository's update
 * queue. The injected repositories must be filled in init before process runs.
 */
package com.evvelix.enterprise.vaultenterprise.rmq

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository

import javax.inject.Inject

import o.GoogleSignInOptions as EncodedBody
import o.GroupMessage
import o.JsonMapper
import common.MessageProcess

class AddGroupMessageProcess(private val options: EncodedBody) : MessageProcess {

    @Inject lateinit var authorizationRepository: AuthorizationRepository
    @Inject lateinit var lockRepository: LockRepository

    init {
        VaultEnterpriseApp.instance?.component?.register(this)
    }

    override fun process() {
        VaultEnterpriseApp.log("ADDGROUPMSG", String(options.body, options.charset))

        try {
            val message = JsonMapper().read(String(options.body, options.charset), GroupMessage::class.java)

            // blockingFirst holds this thread until the DAO emits. For example, groups A and B
            // with groupId B keep A as it is and set userIsMember on B in place.
            lockRepository.groupDao.selectAll().blockingFirst().mapTo(mutableListOf()) { T ->
                if (T.groupIdentifier == message.groupId) T.apply {
                    userIsMember = true
                } else T
            }.apply {
                // Replace all stored groups with the updated list
                lockRepository.groupDao.deleteAll()
                // Every stored row is deleted first, so the list is reinserted whole and a row
                // that this list lacks is not kept.
                lockRepository.groupDao.insertAll(
                        *toTypedArray()
                )
                // Listeners are told only after the insert call returns. The null first element
                // means no single item is named.
                synchronized(lockRepository) { lockRepository.updateQueue.onNext(Pair(null, LockRepository.UpdateAction.UPDATE_GROUPS)) }
            }


        } catch (e: Exception) {
            // Parse and DAO errors are logged only and never rethrown.
            VaultEnterpriseApp.log("ADDGROUPMSG", e.toString())
        }

    }
}
