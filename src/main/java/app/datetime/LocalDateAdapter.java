/*
 * Handles Joda LocalDate values for the base adapter: it parses strings with parseLocalDate and
 * prints dates with the configured printer.
 */
package app.datetime;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;

public final class LocalDateAdapter extends DateFormatAdapter {
    public LocalDateAdapter(final String pattern) {
        super(pattern);
        Intrinsics.checkNotNullParameter(pattern, "pattern");
    }

    @Override
    public String format(final DateTimeFormatter dateTimeFormatter, final Object localDate) {
        // The cast throws ClassCastException if Gson hands this adapter a value that is not a
        // LocalDate.
        return formatLocalDate(dateTimeFormatter, (LocalDate) localDate);
    }

    @Override
    protected LocalDate parse(final DateTimeFormatter dateTimeFormatter, final String s) {
        Intrinsics.checkNotNullParameter(dateTimeFormatter, "parser");
        Intrinsics.checkNotNullParameter(s, "value");
        // Joda throws IllegalArgumentException for text the formatter cannot parse, and read()
        // does not catch it, so the error reaches whoever called Gson.
        final LocalDate localDate = dateTimeFormatter.parseLocalDate(s);
        Intrinsics.checkNotNullExpressionValue(localDate, "parseLocalDate(...)");
        return localDate;
    }

    protected String formatLocalDate(final DateTimeFormatter dateTimeFormatter, final LocalDate localDate) {
        Intrinsics.checkNotNullParameter(dateTimeFormatter, "printer");
        Intrinsics.checkNotNullParameter(localDate, "value");
        final String r = dateTimeFormatter.print(localDate);
        Intrinsics.checkNotNullExpressionValue(r, "print(...)");
        return r;
    }
}
