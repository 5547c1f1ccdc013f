package app.datetime;

import l5.l_2;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

/**
 * Reads and writes Joda DateTime values. The constructor pattern serves as both parser and printer
 * until one is replaced.
 */
public final class DateTimeAdapter extends DateFormatAdapter {
    public DateTimeAdapter(final String pattern) {
        super(pattern);
        l_2.f(pattern, "pattern");
    }

    @Override
    public String format(DateTimeFormatter printer, Object value) {
        // Any value that is not a DateTime fails here with ClassCastException.
        return formatDateTime(printer, (DateTime) value);
    }

    protected String formatDateTime(final DateTimeFormatter printer, final DateTime value) {
        l_2.f(printer, "printer");
        l_2.f(value, "value");
        final String r = printer.print(value);
        l_2.e(r, "print(...)");
        return r;
    }

    @Override
    protected DateTime parse(final DateTimeFormatter parser, final String value) {
        l_2.f(parser, "parser");
        l_2.f(value, "value");
        // Joda throws IllegalArgumentException when the text does not fit the formatter. It is not
        // caught here.
        final DateTime dateTime = parser.parseDateTime(value);
        l_2.e(dateTime, "parseDateTime(...)");
        return dateTime;
    }
}
