/*
 * Converts between nullable Long millisecond values and Joda-Time types in both directions, with
 * each method returning null for null input. DateTime, LocalDate and LocalDateTime go through
 * epoch milliseconds in the JVM default zone, while LocalTime maps to milliseconds of the day in
 * UTC.
 */
package app.converters;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.base.BaseDateTime;

public final class DateTimeConverter {

    public final DateTime toDateTime(final Long input) {
        if (input != null) {
            // Unboxing happens only after the null check, since unboxing null would throw a
            // NullPointerException.
            final long value = input;
            return new DateTime(value);
        } else {
            return null;
        }
    }

    public final Long dateTimeToMillis(final DateTime input) {
        return (input != null) ? input.getMillis() : null;
    }

    public final LocalDate toLocalDate(final Long input) {
        if (input != null) {
            final long value = input;
            return new LocalDate(value);
        } else {
            return null;
        }
    }

    public final LocalDateTime toLocalDateTime(final Long input) {
        if (input != null) {
            final long value = input;
            return new LocalDateTime(value);
        } else {
            return null;
        }
    }

    public final Long localDateTimeToMillis(final LocalDateTime input) {
        if (input != null) {
            final Long millis;
            // The local date-time is read in the default zone, so the resulting epoch value
            // depends on that zone.
            final BaseDateTime dateTime = input.toDateTime();
            if (dateTime != null) {
                millis = dateTime.getMillis();
            } else {
                millis = null;
            }
            return millis;
        } else {
            return null;
        }
    }

    public final Long localDateToMillis(final LocalDate input) {
        if (input != null) {
            final Long millis;
            // toDate gives the start of that day in the default zone, so the millis mark local
            // midnight.
            final Date date = input.toDate();
            if (date != null) {
                millis = date.getTime();
            } else {
                millis = null;
            }
            return millis;
        } else {
            return null;
        }
    }

    public final LocalTime toLocalTime(final Long input) {
        if (input != null) {
            final long value = input;
            // UTC makes the round trip with localTimeToMillis exact: 90,000,000 ms (25 hours)
            // becomes 01:00 and returns as 3,600,000, so only the time of day survives.
            return new LocalTime(value, DateTimeZone.UTC);
        } else {
            return null;
        }
    }

    public final Long localTimeToMillis(final LocalTime input) {
        return (input != null ) ? (long) input.getMillisOfDay() : null;
    }
}
