package util

import com.evvelix.enterprise.core.model.RoleSchedule
import java.time.DayOfWeek
import java.time.ZonedDateTime

object ScheduleUtils {
    /**
     * Whether [now] lies in the weekly window: on one of its days, from its start time up to (not
     * including) its end time; an end before the start runs over midnight.
     */
    fun isActive(window: RoleSchedule, now: ZonedDateTime = ZonedDateTime.now()): Boolean {
        fun onDay(day: DayOfWeek) = when (day) {
            DayOfWeek.MONDAY -> window.monday
            DayOfWeek.TUESDAY -> window.tuesday
            DayOfWeek.WEDNESDAY -> window.wednesday
            DayOfWeek.THURSDAY -> window.thursday
            DayOfWeek.FRIDAY -> window.friday
            DayOfWeek.SATURDAY -> window.saturday
            DayOfWeek.SUNDAY -> window.sunday
        }
        val today = now.dayOfWeek!!
        val minute = now.hour * 60 + now.minute
        val start = window.startHour * 60 + window.startMinute
        val end = window.endHour * 60 + window.endMinute
        return if (start <= end) onDay(today) && minute in start until end
        else (onDay(today) && minute >= start) || (onDay(today.minus(1)) && minute < end)
    }
}
