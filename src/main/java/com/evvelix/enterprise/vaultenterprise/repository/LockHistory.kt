package com.evvelix.enterprise.vaultenterprise.repository

import com.evvelix.enterprise.api.entity.GroupHistoryItem
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.Log
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.HistoryComparator
import common.DeviceIdRequest
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.time.ZonedDateTime

/** A lock's history: the events of its log from the VE API, kept in the logs table. */
class LockHistory(private val repository: LockRepository) {

    /** Downloads the lock's logs, stores them and emits them newest first. */
    fun fetch(lock: Lock): Single<List<Log>> =
        repository.requestExecutor.execute(repository.authenticationUtil.write().flatMap { authorization ->
            repository.api.getDeviceLogs(authorization.token, DeviceIdRequest(lock.id))
        })
            .map { response ->
                val logs = response.items.sortedWith(HistoryComparator()).map { toLog(it, lock) }
                repository.logDao.saveAll(logs)
                logs
            }
            .firstOrError()
            .subscribeOn(Schedulers.io())

    /** The lock's logs stored before, newest first. */
    fun stored(lock: Lock): Single<List<Log>> =
        repository.logDao.observeLogs(lock.deviceId).firstOrError().subscribeOn(Schedulers.io())

    private fun toLog(item: GroupHistoryItem, lock: Lock): Log {
        val occurredOn = runCatching { ZonedDateTime.parse(item.occurredOn) }.getOrNull()
        return Log().apply {
            id = item.id.toLong()
            kmsDeviceId = lock.deviceId
            this.occurredOn = occurredOn
            reportedOn = occurredOn
            eventType = item.eventType
            username = item.username
            userFirstName = item.userFirstName
            userLastName = item.userLastName
            detailText = item.eventDetail
            notes = item.eventRecordDetail?.note
            codeName = item.eventRecordDetail?.codeName
        }
    }
}
