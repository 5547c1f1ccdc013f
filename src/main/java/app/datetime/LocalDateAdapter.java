package app.datetime;

import l5.l_2;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;

/**
 * Reads and writes Joda LocalDate values. The constructor pattern serves as both parser and
 * printer until one is replaced, so it should carry date fields only.
 */
public final class LocalDateAdapter extends DateFormatAdapter {
    public LocalDateAdapter(final String pattern) {
        super(pattern);
        l_2.f(pattern, "pattern");
    }

    @Override
    public String format(final DateTimeFormatter dateTimeFormatter, final Object localDate) {
        // Any value that is not a LocalDate fails here with ClassCastException.
        return formatLocalDate(dateTimeFormatter, (LocalDate) localDate);
    }

    @Override
    protected LocalDate parse(final DateTimeFormatter dateTimeFormatter, final String s) {
        l_2.f(dateTimeFormatter, "parser");
        l_2.f(s, "value");
        // Joda throws IllegalArgumentException on text the formatter rejects. It propagates out of
        // the read.
        final LocalDate localDate = dateTimeFormatter.parseLocalDate(s);
        l_2.e(localDate, "parseLocalDate(...)");
        return localDate;
    }

    protected String formatLocalDate(final DateTimeFormatter dateTimeFormatter, final LocalDate localDate) {
        l_2.f(dateTimeFormatter, "printer");
        l_2.f(localDate, "value");
        final String r = dateTimeFormatter.print(localDate);
        l_2.e(r, "print(...)");
        return r;
    }
}
