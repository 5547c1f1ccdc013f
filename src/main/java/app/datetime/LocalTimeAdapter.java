package app.datetime;

import l5.l_2;

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormatter;

/**
 * Reads and writes Joda LocalTime values. The constructor pattern serves as both parser and
 * printer until one is replaced.
 */
public final class LocalTimeAdapter extends DateFormatAdapter {
    public LocalTimeAdapter(final String pattern) {
        super(pattern);
        l_2.f(pattern, "pattern");
    }

    @Override
    public String format(DateTimeFormatter printer, Object value) {
        // Any value that is not a LocalTime fails here with ClassCastException.
        return formatLocalTime(printer, (LocalTime) value);
    }

    protected String formatLocalTime(final DateTimeFormatter printer, final LocalTime localTime) {
        l_2.f(printer, "printer");
        l_2.f(localTime, "value");
        final String r = printer.print(localTime);
        l_2.e(r, "print(...)");
        return r;
    }

    @Override
    protected LocalTime parse(final DateTimeFormatter parser, final String value) {
        l_2.f(parser, "parser");
        l_2.f(value, "value");
        // Joda throws IllegalArgumentException on text the formatter rejects. It is not caught
        // here.
        final LocalTime localTime = parser.parseLocalTime(value);
        l_2.e(localTime, "parseLocalTime(...)");
        return localTime;
    }
}
