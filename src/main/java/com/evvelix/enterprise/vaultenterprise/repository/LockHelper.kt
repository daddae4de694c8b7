package com.evvelix.enterprise.vaultenterprise.repository

import com.evvelix.enterprise.api.entity.ConnectedLockListItem
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.enums.SKU
import common.DeviceIdRequest
import devices.DeviceSettings
import io.reactivex.Observable
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * Single locks: fetched from the VE API and stored. With [fresh] a lock is stored as the API
 * gives it; without, the API's values go over the stored lock, which keeps what only the phone
 * knows of it (its key, codes and state).
 */
class LockHelper(private val repository: LockRepository) {

    fun fetchLock(lock: Lock, fresh: Boolean): Observable<Lock> = fetchLock(lock.id, fresh)

    fun fetchLock(device: ConnectedLockListItem, fresh: Boolean): Observable<Lock> = fetchLock(device.id, fresh)

    private fun fetchLock(id: Int, fresh: Boolean): Observable<Lock> =
        repository.authenticationUtil.write()
            .flatMap { authorization -> repository.api.getDeviceDetails(authorization.token, DeviceIdRequest(id)) }
            .map { device -> saveLock(device, if (fresh) null else repository.lockDao.findById(id).blockingGet(), fresh) }

    /** Stores the device ([details] when given, which say more than the list item) and returns the lock stored. */
    @JvmOverloads
    fun saveLock(device: ConnectedLockListItem, existing: Lock?, fresh: Boolean, details: ConnectedLockListItem? = null): Lock {
        val lock = toLock(details ?: device, if (fresh || existing == null) newLock() else existing)
        repository.lockDao.save(lock)
        repository.deviceGroupDao.saveGroupsOf(lock)
        return lock
    }

    /**
     * A lock not stored before: what the phone learns of it only from the lock and its key (the
     * key, access profile, codes and state) starts empty, at the epoch for times.
     */
    fun newLock(): Lock {
        val epoch = ZonedDateTime.ofInstant(Instant.EPOCH, ZoneOffset.UTC)
        val lock = Lock()
        lock.key.value = ""
        lock.key.profile = ""
        lock.key.userId = ""
        lock.key.productInvitationId = ""
        lock.key.expiresOn = epoch
        lock.key.createdOn = epoch
        lock.key.modifiedOn = epoch
        lock.deviceInfo.createdOn = epoch
        lock.deviceInfo.modifiedOn = epoch
        lock.deviceInfo.temporaryCode = ""
        lock.deviceInfo.temporaryCodeExpiration = epoch
        lock.deviceInfo.kmsCreatedOn = epoch
        lock.deviceInfo.kmsModifiedOn = epoch
        lock.deviceInfo.rssiThreshold = ""
        lock.deviceInfo.macAddress = ""
        lock.codes.primaryCode = ""
        lock.profile.startsOn = epoch
        lock.profile.expiresOn = epoch
        lock.profile.createdOn = epoch
        return lock
    }

    /** The API's values of the device written over [lock]; returns [lock]. */
    fun toLock(device: ConnectedLockListItem, lock: Lock): Lock {
        lock.id = device.id
        lock.deviceId = device.deviceIdentifier
        if (lock.number == null) lock.number = device.deviceIdentifier
        lock.name = device.deviceName
        lock.notes = device.notes
        lock.customerId = device.customerId
        lock.sku = SKU.values().firstOrNull { it.name == device.productSku } ?: SKU.UNKNOWN
        lock.isGroupAdmin = device.isGroupAdminForDevice == true
        lock.groups = device.groupIds
        lock.accessStartTime = device.accessStartTime?.let { ZonedDateTime.parse(it) }
        lock.accessEndTime = device.accessEndTime?.let { ZonedDateTime.parse(it) }
        if (device.defaultTemporaryPasscodeWindowSeconds > 0) {
            lock.tempAccessCodeDurationSeconds = device.defaultTemporaryPasscodeWindowSeconds
        }
        device.encryptionKeyTimestamp?.let { lock.encryptionKeyTimestamp = ZonedDateTime.parse(it) }
        device.activationCode?.let { lock.activationCode = it }
        device.batteryLevel?.let { lock.deviceInfo.batteryLevel = it }
        lock.deviceInfo.updatableFirmwareVersion = device.updatableFirmwareVersion
        lock.deviceInfo.minimumFirmwareVersion = device.minimumFirmwareVersion
        // the API lists the locks the user may open
        lock.deviceInfo.authorized = true
        device.lastEncounteredOn?.let { lock.location.lastEncounteredOn = ZonedDateTime.parse(it) }
        device.lastKnownLocationLongitude?.let { lock.location.lastKnownLocationLongitude = it }
        device.lastKnownLocationLatitude?.let { lock.location.lastKnownLocationLatitude = it }
        device.deviceSettings?.let { applySettings(it, lock) }
        return lock
    }

    /**
     * The settings that the API gives of the device (its codes, their nicknames and its auto-relock
     * delay) written over [lock], with those that wait for the lock as its pending ones.
     */
    private fun applySettings(settings: DeviceSettings, lock: Lock) {
        val codes = lock.codes
        settings.primaryPasscode?.let { codes.primaryCode = it }
        codes.primaryCodePending = settings.pendingPrimaryPasscode
        settings.secondaryPasscodes?.let { slots ->
            codes.secondaryCode1 = slots.getOrNull(0)
            codes.secondaryCode2 = slots.getOrNull(1)
            codes.secondaryCode3 = slots.getOrNull(2)
            codes.secondaryCode4 = slots.getOrNull(3)
            codes.secondaryCode5 = slots.getOrNull(4)
        }
        // an empty pending code is a removal that waits
        val pending = settings.pendingSecondaryPasscodes
        codes.secondaryCode1Pending = pending?.getOrNull(0)?.ifEmpty { null }
        codes.secondaryCode2Pending = pending?.getOrNull(1)?.ifEmpty { null }
        codes.secondaryCode3Pending = pending?.getOrNull(2)?.ifEmpty { null }
        codes.secondaryCode4Pending = pending?.getOrNull(3)?.ifEmpty { null }
        codes.secondaryCode5Pending = pending?.getOrNull(4)?.ifEmpty { null }
        codes.secondaryCode1PendingDelete = pending?.getOrNull(0) == ""
        codes.secondaryCode2PendingDelete = pending?.getOrNull(1) == ""
        codes.secondaryCode3PendingDelete = pending?.getOrNull(2) == ""
        codes.secondaryCode4PendingDelete = pending?.getOrNull(3) == ""
        codes.secondaryCode5PendingDelete = pending?.getOrNull(4) == ""
        settings.nicknames?.let { names ->
            codes.nicknamePrimary = names.getOrNull(0)
            codes.nicknameSecondary1 = names.getOrNull(1)
            codes.nicknameSecondary2 = names.getOrNull(2)
            codes.nicknameSecondary3 = names.getOrNull(3)
            codes.nicknameSecondary4 = names.getOrNull(4)
            codes.nicknameSecondary5 = names.getOrNull(5)
        }
        settings.autoRelockDelaySeconds?.let { lock.deviceInfo.relockTime = it }
        lock.deviceInfo.pendingRelockTime = settings.pendingAutoRelockDelaySeconds
    }

    /** [fetchLock] under the obfuscated name that some callers use. */
    fun write(lock: Lock, fresh: Boolean): Observable<Lock> = fetchLock(lock, fresh)
}
