package com.evvelix.mlbluetoothsdk.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the web APIs send and take them: ISO 8601 in UTC, e.g. "2024-05-01T12:30:00Z".
 */
public class DateUtility {
    private static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ss";

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Reads a date such as a token's expiry. Fractions of a second and a trailing zone mark are
     * ignored; the time is taken as UTC.
     */
    public static Date dateFromString(String date) throws ParseException {
        if (date == null) {
            throw new ParseException("no date", 0);
        }
        return format(ISO_8601).parse(date);
    }

    /**
     * Writes a date such as an encounter's time.
     */
    public static String parseDate(Date date) {
        return format(ISO_8601 + "'Z'").format(date);
    }
}
