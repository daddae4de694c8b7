package com.evvelix.enterprise.core.model

import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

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
