package ue

import android.app.DatePickerDialog
import android.content.Context
import android.text.format.DateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Picks a date and then a time of day for the [type] end of a time window, starting at the
 * listener's current time for it; the listener hears the time picked, or that the user gave up.
 */
class TimePickerDialog(
    private val context: Context,
    private val type: Type,
    private val listener: Listener,
    /** The earliest day that can be picked, or null for any. */
    private val minDate: LocalDate? = null,
) {
    enum class Type { START, END }

    interface Listener {
        fun onTimeSelected(time: ZonedDateTime, type: Type)
        fun getDefaultTime(type: Type?): ZonedDateTime
        fun onDialogDismissed()
    }

    fun show(): DatePickerDialog {
        val initial = listener.getDefaultTime(type).withZoneSameInstant(ZoneId.systemDefault())
        val dateDialog = DatePickerDialog(context, { _, year, month, day ->
            val date = LocalDate.of(year, month + 1, day)
            val timeDialog = android.app.TimePickerDialog(context, { _, hour, minute ->
                listener.onTimeSelected(ZonedDateTime.of(date.atTime(hour, minute), ZoneId.systemDefault()), type)
            }, initial.hour, initial.minute, DateFormat.is24HourFormat(context))
            timeDialog.setOnCancelListener { listener.onDialogDismissed() }
            timeDialog.show()
        }, initial.year, initial.monthValue - 1, initial.dayOfMonth)
        minDate?.let { dateDialog.datePicker.minDate = it.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() }
        dateDialog.setOnCancelListener { listener.onDialogDismissed() }
        dateDialog.show()
        return dateDialog
    }
}
