/*
 * Handles Joda LocalTime values for the base adapter: it parses strings with parseLocalTime and
 * prints times with the configured printer.
 */
package app.datetime;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormatter;

public final class LocalTimeAdapter extends DateFormatAdapter {
    public LocalTimeAdapter(final String pattern) {
        super(pattern);
        Intrinsics.checkNotNullParameter(pattern, "pattern");
    }

    @Override
    public String format(DateTimeFormatter printer, Object value) {
        // The cast throws ClassCastException if Gson hands this adapter a value that is not a
        // LocalTime.
        return formatLocalTime(printer, (LocalTime) value);
    }

    protected String formatLocalTime(final DateTimeFormatter printer, final LocalTime localTime) {
        Intrinsics.checkNotNullParameter(printer, "printer");
        Intrinsics.checkNotNullParameter(localTime, "value");
        final String r = printer.print(localTime);
        Intrinsics.checkNotNullExpressionValue(r, "print(...)");
        return r;
    }

    @Override
    protected LocalTime parse(final DateTimeFormatter parser, final String value) {
        Intrinsics.checkNotNullParameter(parser, "parser");
        Intrinsics.checkNotNullParameter(value, "value");
        // Joda throws IllegalArgumentException for text the formatter cannot read, and read() lets
        // it propagate unchanged.
        final LocalTime localTime = parser.parseLocalTime(value);
        Intrinsics.checkNotNullExpressionValue(localTime, "parseLocalTime(...)");
        return localTime;
    }
}
