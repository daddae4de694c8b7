package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

import com.evvelix.enterprise.core.model.RoleSchedule
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel.SubmitValidationResult
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import util.ScheduleUtils

/** Whether the time window step may save an entry right's time window. */
class EntryRightScheduleTest {
    private val now = ZonedDateTime.parse("2025-03-10T12:00+01:00")

    private fun window(start: ZonedDateTime, end: ZonedDateTime) =
        EntryRightSchedule(start.toOffsetDateTime().toString(), end.toOffsetDateTime().toString())

    @Test
    fun anUnlimitedOrAFutureWindowMayBeSaved() {
        assertEquals(SubmitValidationResult.SUCCESS, EntryRightSchedule(null, null).validate(now))
        assertEquals(SubmitValidationResult.SUCCESS, window(now, now.plusDays(1)).validate(now))
    }

    @Test
    fun aWindowEndingNowOrEarlierEndsInThePast() {
        assertEquals(SubmitValidationResult.ERROR_ENDS_IN_PAST, window(now.minusDays(2), now.minusDays(1)).validate(now))
        assertEquals(SubmitValidationResult.ERROR_ENDS_IN_PAST, window(now.minusHours(1), now).validate(now))
    }

    @Test
    fun aWindowWithOnlyAnEndIsCheckedAgainstNow() {
        val end = { at: ZonedDateTime -> EntryRightSchedule(null, at.toOffsetDateTime().toString()) }
        assertEquals(SubmitValidationResult.SUCCESS, end(now.plusDays(1)).validate(now))
        assertEquals(SubmitValidationResult.ERROR_ENDS_IN_PAST, end(now.minusDays(1)).validate(now))
    }

    @Test
    fun aWindowEndingBeforeItStartsIsRefused() {
        assertEquals(SubmitValidationResult.ERROR_ENDS_BEFORE_STARTS, window(now.plusDays(2), now.plusDays(1)).validate(now))
    }

    @Test
    fun aWeeklyWindowOverMidnightRunsIntoTheNextDay() {
        // Mondays from 22:00 to 02:00 (the role schedule the scanner checks); now is a Monday.
        val mondayNight = RoleSchedule().apply {
            monday = true
            startHour = 22
            endHour = 2
        }
        assertTrue(ScheduleUtils.isActive(mondayNight, now.withHour(23)))
        assertTrue(ScheduleUtils.isActive(mondayNight, now.plusDays(1).withHour(1)))
        assertFalse(ScheduleUtils.isActive(mondayNight, now.withHour(1)))
    }
}
