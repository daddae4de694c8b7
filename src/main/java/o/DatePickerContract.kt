package o

import java.util.Calendar

/** What the date picker dialog hands back. */
object DatePickerContract {
    sealed class DatePickerResult {
        /** The day picked (the calendar's date; its time as the picker left it). */
        data class Selected(val calendar: Calendar) : DatePickerResult()
    }
}
