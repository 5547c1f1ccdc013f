package app.datetime;

import l5.l_2;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormatter;

/**
 * Reads and writes Joda LocalDateTime values. The constructor pattern serves as both parser and
 * printer until one is replaced.
 */
public final class LocalDateTimeAdapter extends DateFormatAdapter {
    public LocalDateTimeAdapter(final String pattern) {
        super(pattern);
        l_2.f(pattern, "pattern");
    }

    @Override
    public String format(DateTimeFormatter printer, Object value) {
        // Any value that is not a LocalDateTime fails here with ClassCastException.
        return formatLocalDateTime(printer, (LocalDateTime) value);
    }

    @Override
    protected LocalDateTime parse(final DateTimeFormatter parser, final String value) {
        l_2.f(parser, "parser");
        l_2.f(value, "value");
        // Joda throws IllegalArgumentException when the text does not fit the formatter. It
        // propagates out of the read.
        final LocalDateTime localDateTime = parser.parseLocalDateTime(value);
        l_2.e(localDateTime, "parseLocalDateTime(...)");
        return localDateTime;
    }

    protected String formatLocalDateTime(final DateTimeFormatter printer, final LocalDateTime value) {
        l_2.f(printer, "printer");
        l_2.f(value, "value");
        final String r = printer.print(value);
        l_2.e(r, "print(...)");
        return r;
    }
}
