/*
 * Converts Joda date and time values to and from JSON strings for Gson, while subclasses do the
 * parsing and printing for one value type. read() chooses a formatter for the raw string: it takes
 * the first registered candidate whose predicate accepts the string, or the default parser if none
 * does. It then passes the parsed value through an optional post-processor. write() prints
 * non-null values with the printer. The candidates, parser, printer and post-processor are mutable
 * state shared by every read and write on the instance, so configure them before the adapter is in
 * use.
 */
package app.datetime;

import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import com.google.gson.TypeAdapter;

public abstract class DateFormatAdapter extends TypeAdapter {
    /**
     * Checked in insertion order by read(), and the first accepting predicate wins, so a later
     * candidate is consulted only when every earlier one rejects the value.
     */
    private final ArrayList<Candidate> candidates;

    private DateTimeFormatter parser;

    private DateTimeFormatter printer;

    private Function1 postProcessor;

    public DateFormatAdapter(final String pattern) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pattern, "pattern");
        candidates = new ArrayList<>();
        parser = DateTimeFormat.forPattern(pattern);
        // Parser and printer start as the same formatter, but setParser and setPrinter replace
        // each one independently.
        printer = parser;
    }

    @Override
    public Object read(final com.google.gson.stream.JsonReader reader) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");

        // JSON null becomes Java null without reaching parse() or the post-processor.
        if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        // Gson's nextString also returns a JSON number as its text, and it throws on other tokens
        // such as objects or arrays.
        final String value = reader.nextString();
        // The first candidate whose predicate accepts the value supplies the parser; otherwise the default one is used.
        final Candidate candidate = candidates.stream().filter(c -> (boolean) c.getPredicate().invoke(value)).findFirst().orElse(null);
        // This local shadows the field so that the candidate's formatter is the one handed to
        // parse().
        final DateTimeFormatter parser = candidate != null ? candidate.getParser() : this.parser;
        Object result = parse(parser, value);
        Function1 postProcessor = this.postProcessor;

        if (postProcessor != null) {
            final Object r = postProcessor.invoke(result);

            // A null from the post-processor keeps the parsed value, so the post-processor can
            // replace the result but never clear it.
            if (r != null) {
                result = r;
            }
        }

        return result;
    }

    @Override
    public void write(final com.google.gson.stream.JsonWriter writer, final Object value) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(writer, "writer");

        // A null value and a null return from value() both end in nullValue().
        if (value == null || writer.value(format(printer, value)) == null) {
            writer.nullValue();
        }
    }

    /**
     * Duplicate candidates are kept. The predicate's result is cast to boolean in read(), so it
     * must return a Boolean.
     */
    public final void addCandidate(final DateTimeFormatter parser, final Function1 predicate) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parser, "parser");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(predicate, "predicate");
        candidates.add(new Candidate(parser, predicate));
    }

    public final DateTimeFormatter getParser() {
        return parser;
    }

    public final void setPostProcessor(final Function1 block) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "block");
        // Only one post-processor is held, and a second call replaces the first.
        postProcessor = block;
    }

    public final void setParser(final DateTimeFormatter dateTimeFormatter) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dateTimeFormatter, "<set-?>");
        // Changes only the fallback used when no candidate matches. The printer keeps whatever it
        // held before.
        this.parser = dateTimeFormatter;
    }

    public final void setPrinter(final DateTimeFormatter dateTimeFormatter) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dateTimeFormatter, "<set-?>");
        this.printer = dateTimeFormatter;
    }

    /**
     * Called by read() with the chosen formatter and a non-null string.
     */
    protected abstract Object parse(DateTimeFormatter parser, String value);

    /**
     * Called by write() only for non-null values, always with the printer.
     */
    protected abstract String format(DateTimeFormatter printer, Object value);

    /**
     * Pairs an alternative parser with the predicate that picks it for a given raw string.
     */
    public static final class Candidate {
        private final DateTimeFormatter parser;
        private final Function1 predicate;

        public Candidate(final DateTimeFormatter parser, final Function1 predicate) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parser, "parser");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(predicate, "predicate");
            this.parser = parser;
            this.predicate = predicate;
        }

        public final DateTimeFormatter getParser() {
            return parser;
        }

        public final Function1 getPredicate() {
            return predicate;
        }
    }
}
