/*
 * Handles Joda LocalDateTime values for the base adapter: it parses strings with
 * parseLocalDateTime and prints values with the printer.
 */
package app.datetime;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormatter;

public final class LocalDateTimeAdapter extends DateFormatAdapter {
    public LocalDateTimeAdapter(final String pattern) {
        super(pattern);
        Intrinsics.checkNotNullParameter(pattern, "pattern");
    }

    @Override
    public String format(DateTimeFormatter printer, Object value) {
        // The cast throws ClassCastException if Gson hands this adapter a value that is not a
        // LocalDateTime.
        return formatLocalDateTime(printer, (LocalDateTime) value);
    }

    @Override
    protected LocalDateTime parse(final DateTimeFormatter parser, final String value) {
        Intrinsics.checkNotNullParameter(parser, "parser");
        Intrinsics.checkNotNullParameter(value, "value");
        // Joda throws IllegalArgumentException on text that does not fit the formatter, and read()
        // passes that exception on to its caller.
        final LocalDateTime localDateTime = parser.parseLocalDateTime(value);
        Intrinsics.checkNotNullExpressionValue(localDateTime, "parseLocalDateTime(...)");
        return localDateTime;
    }

    protected String formatLocalDateTime(final DateTimeFormatter printer, final LocalDateTime value) {
        Intrinsics.checkNotNullParameter(printer, "printer");
        Intrinsics.checkNotNullParameter(value, "value");
        final String r = printer.print(value);
        Intrinsics.checkNotNullExpressionValue(r, "print(...)");
        return r;
    }
}
