package schedule;

import java.time.ZonedDateTime;

/**
 * The period in which a lock's key lets the watch connect.
 */
public final class ConnectionTimes {
    public final ZonedDateTime validFrom;
    public final ZonedDateTime validUntil;

    public ConnectionTimes(ZonedDateTime validFrom, ZonedDateTime validUntil) {
        this.validFrom = validFrom;
        this.validUntil = validUntil;
    }
}
