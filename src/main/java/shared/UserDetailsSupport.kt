package shared

import android.content.Context
import androidx.fragment.app.Fragment
import com.evvelix.enterprise.vaultenterprise.R
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/*
 * The user details screen's names for the user, its formats and its alerts.
 */

/** The user's state of sign-in: 0 active, 1 a password reset requested, else pending. */
fun Fragment.formatStatus(status: Int): String = getString(
    when (status) {
        0 -> R.string.user_status_active
        1 -> R.string.user_status_password_reset
        else -> R.string.user_status_other
    }
)

/** The days until the access ends (rounded up), or that it has ended. */
fun getDaysLeftString(context: Context, endTime: String): String {
    val end = ZonedDateTime.parse(endTime)
    val left = Duration.between(ZonedDateTime.now(), end)
    if (left.isNegative || left.isZero) return context.getString(R.string.user_access_ended)
    val days = left.plusDays(1).minusNanos(1).toDays().toInt()
    return context.resources.getQuantityString(R.plurals.user_days_left, days, days)
}

/** The date and time in this phone's time zone, e.g. "Mar 5, 2030, 5:30 PM". */
fun ZonedDateTime.toPrettyDateTimeStringDefaultTimeZone(context: Context): String =
    withZoneSameInstant(ZoneId.systemDefault()).format(
        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
            .withLocale(context.resources.configuration.locales[0])
    )
