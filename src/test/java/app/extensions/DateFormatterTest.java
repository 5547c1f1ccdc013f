/*
 * Checks DateFormatter's text for Joda dates, times and zoned date-times. Dates print as
 * day.month.year and times on a zero-padded 24-hour clock; a DateTime prints in its own zone, and
 * a null DateTime gives null.
 */
package app.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.junit.Test;

public class DateFormatterTest {

    @Test
    public void printsDayMonthYearAnd24HourClock() {
        // 7 March 2024 at 07:05 prints with zero padding as 07.03.2024 and 07:05.
        LocalDateTime departure = new LocalDateTime(2024, 3, 7, 7, 5);
        assertEquals("07.03.2024", DateFormatter.formatDate(departure));
        assertEquals("07:05", DateFormatter.formatTime(departure));
        assertEquals("07.03.2024 07:05", DateFormatter.formatDateTime(departure));
        assertEquals("07.03.2024", DateFormatter.format(new LocalDate(2024, 3, 7)));
        assertEquals("19:30", DateFormatter.formatTime(new LocalTime(19, 30)));
    }

    @Test
    public void dateTimePrintsInItsOwnZoneAndNullGivesNull() {
        // 23:30 UTC on 31 Dec is 00:30 on 1 Jan in Copenhagen (UTC+1 in winter), so the same
        // instant prints as two different dates.
        DateTime utcEvening = new DateTime(2024, 12, 31, 23, 30, DateTimeZone.UTC);
        DateTime copenhagen = utcEvening.withZone(DateTimeZone.forID("Europe/Copenhagen"));
        assertEquals("31.12.2024", DateFormatter.format(utcEvening));
        assertEquals("01.01.2025", DateFormatter.format(copenhagen));
        assertEquals("00:30", DateFormatter.formatClock(copenhagen));
        // The cast picks the DateTime overload, which gives null for null input.
        assertNull(DateFormatter.format((DateTime) null));
    }
}
