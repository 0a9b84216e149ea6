/*
 * Holds an optional epoch-millisecond timestamp and optional time zone and turns them into a
 * Calendar; a null timestamp leaves the current time and a null zone uses the default zone.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public class TimestampCalendar {
    /**
     * Neither value set, so its calendars show the current time in the default zone.
     */
    public static final TimestampCalendar EMPTY = new TimestampCalendar(null, null);

    public final Long timestampMillis;
    public final TimeZone timeZone;

    public TimestampCalendar(Long timestamp, TimeZone timeZone) {
        this.timestampMillis = timestamp;
        this.timeZone = timeZone;
    }

    public static TimestampCalendar empty() {
        return EMPTY;
    }

    public Calendar toCalendar() {
        return toCalendar(timeZone);
    }

    /**
     * The argument replaces the stored zone, even when null.
     */
    public Calendar toCalendar(TimeZone timeZone) {
        Calendar calendar = timeZone == null ? Calendar.getInstance() : Calendar.getInstance(timeZone);
        if (timestampMillis != null) {
            calendar.setTimeInMillis(timestampMillis);
        }
        return calendar;
    }
}
