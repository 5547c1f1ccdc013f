/*
 * Handles Joda DateTime values for the base adapter: it parses with parseDateTime on the chosen
 * formatter and prints a DateTime with the printer.
 */
package app.datetime;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

public final class DateTimeAdapter extends DateFormatAdapter {
    public DateTimeAdapter(final String pattern) {
        super(pattern);
        Intrinsics.checkNotNullParameter(pattern, "pattern");
    }

    @Override
    public String format(DateTimeFormatter printer, Object value) {
        // The cast throws ClassCastException if Gson hands this adapter a value that is not a
        // DateTime.
        return formatDateTime(printer, (DateTime) value);
    }

    protected String formatDateTime(final DateTimeFormatter printer, final DateTime value) {
        Intrinsics.checkNotNullParameter(printer, "printer");
        Intrinsics.checkNotNullParameter(value, "value");
        final String r = printer.print(value);
        Intrinsics.checkNotNullExpressionValue(r, "print(...)");
        return r;
    }

    @Override
    protected DateTime parse(final DateTimeFormatter parser, final String value) {
        Intrinsics.checkNotNullParameter(parser, "parser");
        Intrinsics.checkNotNullParameter(value, "value");
        // Joda throws IllegalArgumentException when the text does not fit the formatter, and
        // read() lets that exception propagate to the caller.
        final DateTime dateTime = parser.parseDateTime(value);
        Intrinsics.checkNotNullExpressionValue(dateTime, "parseDateTime(...)");
        return dateTime;
    }
}
