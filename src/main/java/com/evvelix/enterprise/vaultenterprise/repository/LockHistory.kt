package com.evvelix.enterprise.vaultenterprise.repository

import com.evvelix.enterprise.api.entity.GroupHistoryItem
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.Log
import common.DeviceIdRequest
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

/** A lock's history: the events of its log from the VE API, kept in the logs table. */
class LockHistory(private val repository: LockRepository) {

    /** Downloads the lock's logs, stores them and emits them newest first. */
    fun fetch(lock: Lock): Single<List<Log>> =
        repository.requestExecutor.execute(repository.authenticationUtil.write().flatMap { authorization ->
            repository.api.getDeviceLogs(authorization.token, DeviceIdRequest(lock.id))
        })
            .map { response ->
                val logs = response.items.sortedWith(GroupHistoryComparator()).map { toLog(it, lock) }
                repository.logDao.saveAll(logs)
                logs
            }
            .firstOrError()
            .subscribeOn(Schedulers.io())

    /** The lock's logs stored before, newest first. */
    fun stored(lock: Lock): Single<List<Log>> =
        repository.logDao.observeLogs(lock.deviceId).firstOrError().subscribeOn(Schedulers.io())

    /** A history item as a row of the logs table, whose columns take no nulls (empty and the epoch instead). */
    private fun toLog(item: GroupHistoryItem, lock: Lock): Log {
        val epoch = ZonedDateTime.ofInstant(Instant.EPOCH, ZoneOffset.UTC)
        val occurredOn = runCatching { ZonedDateTime.parse(item.occurredOn) }.getOrDefault(epoch)
        return Log().apply {
            id = item.id.toLong()
            kmsDeviceId = lock.deviceId.orEmpty()
            this.occurredOn = occurredOn
            reportedOn = occurredOn
            eventType = item.eventType
            username = item.username.orEmpty()
            userFirstName = item.userFirstName.orEmpty()
            userLastName = item.userLastName.orEmpty()
            detailText = item.eventDetail.orEmpty()
            notes = item.eventRecordDetail?.note.orEmpty()
            codeName = item.eventRecordDetail?.codeName
            eventDetailValidOn = epoch
            eventDetailExpiresOn = epoch
        }
    }
}
