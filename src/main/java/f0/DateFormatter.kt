package f0

import android.content.Context
import android.text.format.DateFormat
import java.time.ZonedDateTime
import java.util.Date

/** A time as the device shows dates and times (its date format, 12 or 24 hours), in its time zone. */
object DateFormatter {
    @JvmStatic
    fun format(time: ZonedDateTime, context: Context): String {
        val date = Date.from(time.toInstant())
        return DateFormat.getMediumDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date)
    }
}
