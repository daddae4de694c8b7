package datetime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the HTTP Date header (RFC 1123, e.g. "Sun, 06 Nov 1994 08:49:37 GMT") that the SDK's time
 * client takes as trusted time.
 */
public class AppPreferences {
    /**
     * Returns null when the text is not an HTTP date.
     */
    public static Date parseDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
