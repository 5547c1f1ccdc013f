package app.datetime;

import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.util.ArrayList;

import k5.l_2;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import x3.n_2;

/**
 * Converts a date/time value to and from a string with Joda formatters. Subclasses supply the
 * concrete parse and format for one value type.
 */
public abstract class DateFormatAdapter extends n_2 {
    private final ArrayList<Candidate> candidates;

    private DateTimeFormatter parser;

    private DateTimeFormatter printer;

    private l_2 postProcessor;

    public DateFormatAdapter(final String pattern) {
        l5.l_2.f(pattern, "pattern");
        candidates = new ArrayList<>();
        parser = DateTimeFormat.forPattern(pattern);
        // The printer starts as the same formatter as the parser, so a later setParser does not
        // change how values are written.
        printer = parser;
    }

    @Override
    public Object b(final D3.a_2 reader) throws MalformedJsonException {
        l5.l_2.f(reader, "reader");

        // A null token is consumed and yields null. Candidates and the post-processor are skipped.
        if (reader.E0() == D3.b_2.NULL) {
            reader.m0();
            return null;
        }

        final String value = reader.A0();
        // The first candidate whose predicate accepts the value supplies the parser; otherwise the default one is used.
        final Candidate candidate = candidates.stream().filter(c -> (boolean) c.getPredicate().invoke(value)).findFirst().orElse(null);
        final DateTimeFormatter parser = candidate != null ? candidate.getParser() : this.parser;
        Object result = parse(parser, value);
        l_2 postProcessor = this.postProcessor;

        // A null result from the post-processor keeps the parsed value; any other result replaces
        // it.
        if (postProcessor != null) {
            final Object r = postProcessor.invoke(result);

            if (r != null) {
                result = r;
            }
        }

        return result;
    }

    @Override
    public void d(final D3.c_2 writer, final Object value) throws IOException {
        l5.l_2.f(writer, "writer");

        // A null value and a null return from H0 both end in X.
        if (value == null || writer.H0(format(printer, value)) == null) {
            writer.X();
        }
    }

    /**
     * Candidates are tried in the order they were added, so a more specific predicate must be
     * added before a broader one.
     */
    public final void addCandidate(final DateTimeFormatter parser, final l_2 predicate) {
        l5.l_2.f(parser, "parser");
        l5.l_2.f(predicate, "predicate");
        candidates.add(new Candidate(parser, predicate));
    }

    public final DateTimeFormatter getParser() {
        return parser;
    }

    public final void setPostProcessor(final l_2 block) {
        l5.l_2.f(block, "block");
        postProcessor = block;
    }

    public final void setParser(final DateTimeFormatter dateTimeFormatter) {
        l5.l_2.f(dateTimeFormatter, "<set-?>");
        this.parser = dateTimeFormatter;
    }

    public final void setPrinter(final DateTimeFormatter dateTimeFormatter) {
        l5.l_2.f(dateTimeFormatter, "<set-?>");
        this.printer = dateTimeFormatter;
    }

    protected abstract Object parse(DateTimeFormatter parser, String value);

    protected abstract String format(DateTimeFormatter printer, Object value);

    public static final class Candidate {
        private final DateTimeFormatter parser;
        private final l_2 predicate;

        public Candidate(final DateTimeFormatter parser, final l_2 predicate) {
            l5.l_2.f(parser, "parser");
            l5.l_2.f(predicate, "predicate");
            this.parser = parser;
            this.predicate = predicate;
        }

        public final DateTimeFormatter getParser() {
            return parser;
        }

        public final l_2 getPredicate() {
            return predicate;
        }
    }
}
