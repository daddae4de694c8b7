package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

import com.evvelix.enterprise.core.model.EntryRightTimeWindow
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel.SubmitValidationResult
import java.time.ZonedDateTime

/**
 * The time window being set for an entry right (ISO-8601 times with their offsets): unlimited when
 * it has neither a start nor an end.
 */
data class EntryRightSchedule(val startUtc: String?, val endUtc: String?) {

    fun isUsageUnlimited(): Boolean = startUtc.isNullOrEmpty() && endUtc.isNullOrEmpty()

    /** The window as the API takes it. */
    fun toTimeWindow(): EntryRightTimeWindow = EntryRightTimeWindow(startUtc, endUtc)

    /**
     * Whether the window may be saved at [now]: an unlimited one always; a limited one with an end
     * must end after now and after its start, if it has one.
     */
    fun validate(now: ZonedDateTime): SubmitValidationResult {
        if (isUsageUnlimited()) return SubmitValidationResult.SUCCESS
        val end = endUtc?.takeIf { it.isNotEmpty() }?.let { ZonedDateTime.parse(it) }
            ?: return SubmitValidationResult.SUCCESS
        val start = startUtc?.takeIf { it.isNotEmpty() }?.let { ZonedDateTime.parse(it) }
        return when {
            !end.isAfter(now) -> SubmitValidationResult.ERROR_ENDS_IN_PAST
            start != null && !end.isAfter(start) -> SubmitValidationResult.ERROR_ENDS_BEFORE_STARTS
            else -> SubmitValidationResult.SUCCESS
        }
    }

    companion object {
        fun of(window: EntryRightTimeWindow): EntryRightSchedule = EntryRightSchedule(window.startTime, window.endTime)
    }
}

/** The organization that the signed-in user works in: its path on the web portal. */
data class EnterpriseInfo(val organization: Organization?) {
    data class Organization(val urlPath: String?)
}
