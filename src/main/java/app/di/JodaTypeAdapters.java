/*
 * Factory of Gson type adapters for Joda date and time types, each built from a pattern and then
 * tuned. Two parsers keep the parsed offset, one adapter adds a second offset-free candidate
 * guarded by PlusFreeFilter, one prints with a shorter pattern than it parses, and two attach
 * post-processors that rewrite the parsed value. Every call builds a new adapter, and the provider
 * classes expose each method to Dagger.
 */
package app.di;

import app.datetime.DateFormatAdapter;
import app.datetime.DateTimeAdapter;
import app.datetime.LocalDateAdapter;
import app.datetime.LocalDateTimeAdapter;
import app.datetime.LocalTimeAdapter;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import com.google.gson.TypeAdapter;

public final class JodaTypeAdapters {
    public static final JodaTypeAdapters INSTANCE = new JodaTypeAdapters();

    private JodaTypeAdapters() {
    }

    public final TypeAdapter dateTimeAdapter() {
        DateTimeAdapter adapter = new DateTimeAdapter("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ");
        // withOffsetParsed makes the parsed DateTime keep the offset written in the string, for
        // example +0200, instead of converting it to the default zone; formatters are immutable,
        // so the result must be set back.
        DateTimeFormatter parser = adapter.getParser().withOffsetParsed();
        Intrinsics.checkNotNullExpressionValue(parser, "withOffsetParsed(...)");
        adapter.setParser(parser);
        return adapter;
    }

    public final TypeAdapter utcDateTimeAdapter() {
        LocalDateTimeAdapter localDateTimeAdapter = new LocalDateTimeAdapter("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ");
        DateTimeFormatter parser = localDateTimeAdapter.getParser().withOffsetParsed();
        Intrinsics.checkNotNullExpressionValue(parser, "withOffsetParsed(...)");
        localDateTimeAdapter.setParser(parser);
        // Additional pattern without offset, used for input accepted by the filter
        DateTimeFormatter dateTimeFormatterForPattern = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS");
        Intrinsics.checkNotNullExpressionValue(dateTimeFormatterForPattern, "forPattern(...)");
        localDateTimeAdapter.addCandidate(dateTimeFormatterForPattern, PlusFreeFilter.INSTANCE);
        return localDateTimeAdapter;
    }

    public final TypeAdapter localDateAdapter() {
        LocalDateAdapter localDateAdapter = new LocalDateAdapter("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS");
        // Only the printer is replaced, so output is the bare yyyy-MM-dd date while parsing still
        // uses the constructor's pattern.
        DateTimeFormatter dateTimeFormatterForPattern = DateTimeFormat.forPattern("yyyy-MM-dd");
        Intrinsics.checkNotNullExpressionValue(dateTimeFormatterForPattern, "forPattern(...)");
        localDateAdapter.setPrinter(dateTimeFormatterForPattern);
        return localDateAdapter;
    }

    public final TypeAdapter legacyDateTimeAdapter() {
        DateTimeAdapter dateTimeAdapter = new DateTimeAdapter("MM-dd-yyyy HH:mm:ss");
        // The pattern has no offset; UtcZoneConverter then keeps the parsed clock fields and moves
        // them to UTC.
        dateTimeAdapter.setPostProcessor(UtcZoneConverter.INSTANCE);
        return dateTimeAdapter;
    }

    public final TypeAdapter plainDateTimeAdapter() {
        return new LocalDateTimeAdapter("MM-dd-yyyy HH:mm:ss");
    }

    public final TypeAdapter dayMonthAdapter() {
        DateFormatAdapter adapter = new LocalDateAdapter("ddMMM");
        // English locale, so month abbreviations in the value are read in English whatever the
        // device language is.
        DateTimeFormatter parser = adapter.getParser().withLocale(Locale.ENGLISH);
        Intrinsics.checkNotNullExpressionValue(parser, "withLocale(...)");
        adapter.setParser(parser);
        // The value has no year: the flight's is the one that puts its day nearest to today.
        adapter.setPostProcessor(date -> {
            LocalDate today = LocalDate.now();
            LocalDate flight = ((LocalDate) date).withYear(today.getYear());
            // Example: if today is in January and the value reads as December of this year, that
            // is more than six months ahead, so one year is subtracted; a value within six months
            // either side keeps the current year.
            return flight.isBefore(today.minusMonths(6)) ? flight.plusYears(1) : flight.isAfter(today.plusMonths(6)) ? flight.minusYears(1) : flight;
        });
        return adapter;
    }

    public final TypeAdapter localTimeAdapter() {
        return new LocalTimeAdapter("HHmm");
    }
}
