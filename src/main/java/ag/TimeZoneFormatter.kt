package ag

import android.content.Context
import java.util.TimeZone

/** The device's time zone, as the time window step names it. */
object TimeZoneFormatter {
    @JvmStatic
    fun name(context: Context): String {
        val zone = TimeZone.getDefault()
        val locale = context.resources.configuration.locales[0]
        return zone.getDisplayName(zone.inDaylightTime(java.util.Date()), TimeZone.LONG, locale)
    }
}
