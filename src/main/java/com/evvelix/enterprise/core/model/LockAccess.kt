package com.evvelix.enterprise.core.model

import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

/** The lock's number in the maps and lists keyed by lock. */
val Lock.lockId: Int
    get() = id

/** The period of a user's access to a lock; an access without a start counts as started. */
class AccessPeriod(val start: ZonedDateTime, val end: ZonedDateTime?)

val Lock.accessPeriod: AccessPeriod
    get() = AccessPeriod(accessStartTime ?: ZonedDateTime.ofInstant(Instant.EPOCH, ZoneOffset.UTC), accessEndTime)

/**
 * Whether the app can open a Bluetooth session with the lock: it has an access profile that stays
 * in force for at least [minutes] more minutes.
 */
fun Lock.isReady(minutes: Int): Boolean {
    val profile = profile ?: return false
    if (profile.accessProfile.isNullOrEmpty()) return false
    val expiresOn = profile.expiresOn ?: return true
    return expiresOn.isAfter(ZonedDateTime.now().plusMinutes(minutes.toLong()))
}

/** The settings sent to the lock and not yet acknowledged by it. */
val Lock.pendingCommand: DeviceUpdate?
    get() = deviceUpdate

/** Whether the server holds updates for the lock that it has not had yet. */
val Lock.hasPendingSync: Boolean
    get() = hasOnlineUpdateCommands

/** Seconds until the primary mechanism relocks, as the lock last told. */
var Lock.DeviceInfo.primaryCountdown: Int?
    get() = relockTimeCountdown
    set(value) {
        relockTimeCountdown = value
    }

/** Seconds until the shackle relocks, as the lock last told. */
var Lock.DeviceInfo.secondaryCountdown: Int?
    get() = shackleRelockTimeCountdown
    set(value) {
        shackleRelockTimeCountdown = value
    }

/** How long (seconds) an unlock keeps the lock open: the lock's relock time. */
val Lock.DeviceInfo.forceUnlock: Int
    get() = relockTime
