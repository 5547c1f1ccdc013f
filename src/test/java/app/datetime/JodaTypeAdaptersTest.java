/*
 * Feeds JSON string literals through the Gson adapters of the shared JodaTypeAdapters instance and
 * checks the Joda value each one yields, and, for local dates and null, the text written back.
 * Each test calls one adapter's fromJson or toJson directly, with no Gson instance in between. The
 * day-month test fixes Joda's clock to chosen days and restores the system clock in a finally
 * block, so the other tests see real time.
 */
package app.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.di.JodaTypeAdapters;

import com.google.gson.TypeAdapter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.junit.Test;

/** The API models' date rules: the Joda adapters that the app's Gson instances register. */
public class JodaTypeAdaptersTest {
    /**
     * A single shared instance: each test asks it for a fresh adapter through one of its factory
     * methods.
     */
    private final JodaTypeAdapters adapters = JodaTypeAdapters.INSTANCE;

    @Test
    public void dateTimeKeepsTheOffsetOfTheText() throws Exception {
        // The text carries seven fraction digits and a +0100 offset; the zone is kept as +01:00
        // and the hour stays 10 rather than being shifted to UTC.
        DateTime value = (DateTime) adapters.dateTimeAdapter().fromJson("\"2024-03-01T10:15:30.1234567+0100\"");
        assertEquals(DateTimeZone.forOffsetHours(1), value.getZone());
        assertEquals(10, value.getHourOfDay());
    }

    @Test
    public void utcDateTimeTakesTextWithAndWithoutOffset() throws Exception {
        TypeAdapter adapter = adapters.utcDateTimeAdapter();
        // Both texts give 10:15:30.123: the fraction 1234567 is cut to milliseconds, and the +0200
        // offset is dropped rather than applied, so the wall time is unchanged.
        assertEquals(new LocalDateTime(2024, 3, 1, 10, 15, 30, 123),
                adapter.fromJson("\"2024-03-01T10:15:30.1234567\""));
        assertEquals(new LocalDateTime(2024, 3, 1, 10, 15, 30, 123),
                adapter.fromJson("\"2024-03-01T10:15:30.1234567+0200\""));
    }

    @Test
    public void legacyDateTimeIsRelabelledAsUtc() throws Exception {
        // The text is read month first, so 03-01-2024 is 1 March; the clock time 10:00 is kept as
        // is and only the zone is set to UTC.
        DateTime value = (DateTime) adapters.legacyDateTimeAdapter().fromJson("\"03-01-2024 10:00:00\"");
        assertEquals(DateTimeZone.UTC, value.getZone());
        assertEquals(10, value.getHourOfDay());
        assertEquals(1, value.getDayOfMonth());
    }

    @Test
    public void localDateReadsTimestampsAndWritesTheDayOnly() throws Exception {
        TypeAdapter adapter = adapters.localDateAdapter();
        // The time of day in the text is discarded on reading, and writing gives the ISO day
        // alone.
        LocalDate day = (LocalDate) adapter.fromJson("\"2024-03-01T10:15:30.1234567\"");
        assertEquals(new LocalDate(2024, 3, 1), day);
        assertEquals("\"2024-03-01\"", adapter.toJson(day));
    }

    @Test
    public void dayMonthAndTimeUseTheirShortForms() throws Exception {
        // Day then English month abbreviation with no separator; the time adapter reads four
        // digits as hours and minutes.
        LocalDate day = (LocalDate) adapters.dayMonthAdapter().fromJson("\"05Mar\"");
        assertEquals(3, day.getMonthOfYear());
        assertEquals(5, day.getDayOfMonth());
        assertEquals(new LocalTime(7, 45), adapters.localTimeAdapter().fromJson("\"0745\""));
    }

    @Test
    public void aDayMonthTakesTheYearThatPutsItNearestToToday() throws Exception {
        // On 30 Dec 2026, 02Jan is 3 days ahead in 2027 rather than 362 days back, while 17Dec
        // stays 13 days back in 2026; on 2 Jan 2027, 30Dec falls back 3 days into 2026.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 12, 30, 12, 0).getMillis());
        try {
            assertEquals(new LocalDate(2027, 1, 2), adapters.dayMonthAdapter().fromJson("\"02Jan\""));
            assertEquals(new LocalDate(2026, 12, 17), adapters.dayMonthAdapter().fromJson("\"17Dec\""));
            DateTimeUtils.setCurrentMillisFixed(new DateTime(2027, 1, 2, 12, 0).getMillis());
            assertEquals(new LocalDate(2026, 12, 30), adapters.dayMonthAdapter().fromJson("\"30Dec\""));
        } finally {
            // Without this reset, the fixed clock would stay in effect for every test that runs
            // after this one.
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void nullStaysNullBothWays() throws Exception {
        TypeAdapter adapter = adapters.dateTimeAdapter();
        // The JSON literal null is read as a Java null, and a null value is written as that
        // literal.
        assertNull(adapter.fromJson("null"));
        assertEquals("null", adapter.toJson(null));
    }
}
