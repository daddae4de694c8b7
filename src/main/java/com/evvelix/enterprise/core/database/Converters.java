package com.evvelix.enterprise.core.database;

import androidx.room.TypeConverter;

import java.time.ZonedDateTime;

/**
 * Column forms of the types the entities hold. Times are stored as ISO-8601 text, the form of the
 * schema's defaults (e.g. '1970-01-01T18:00Z').
 */
public final class Converters {
    private Converters() {
    }

    @TypeConverter
    public static String fromZonedDateTime(ZonedDateTime value) {
        return value == null ? null : value.toString();
    }

    @TypeConverter
    public static ZonedDateTime toZonedDateTime(String value) {
        return value == null ? null : ZonedDateTime.parse(value);
    }
}
