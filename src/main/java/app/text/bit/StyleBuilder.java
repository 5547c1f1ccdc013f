/*
 * Collects finders and paint Bits, splits input text into matches, and styles those matches. find
 * runs every registered Finder over the input, joins their matches in the order the finders were
 * added, and links each match back to this builder through setSchematic. applyBits replays every
 * Bit on the paint in the order it was added, so a later Bit that sets the same paint property
 * overrides an earlier one. createResult pairs a match's output with the tag that createTag makes
 * for it.
 */
package app.text.bit;

import kotlin.collections.CollectionsKt;

import app.link.LinkTag;
import finder.Finder;
import finder.Match;
import finder.WholeTextMatch;

import android.text.TextPaint;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class StyleBuilder {
    /**
     * The list stays in registration order, and find concatenates the finders' matches in that
     * order.
     */
    private final ArrayList finders = new ArrayList();
    private final ArrayList handlers = new ArrayList();
    private final ArrayList bits = new ArrayList();

    public static class Result {
        private final CharSequence sequence;
        private final Object tag;

        public Result(CharSequence sequence, Object tag) {
            this.sequence = sequence;
            this.tag = tag;
        }

        public final CharSequence getSequence() {
            return this.sequence;
        }

        public final Object getTag() {
            return this.tag;
        }
    }

    public final StyleBuilder addFinder(Finder finder) {
        this.finders.add(finder);
        return this;
    }

    public final StyleBuilder addBit(Bit bit) {
        this.bits.add(bit);
        return this;
    }

    public void applyBits(TextPaint paint, Match match) {
        Iterator it = this.bits.iterator();
        while (it.hasNext()) {
            ((Bit) it.next()).apply(paint, match);
        }
    }

    /**
     * Overridable. By default each match gets a new LinkTag that wraps it.
     */
    public Object createTag(Match match) {
        return new LinkTag(match);
    }

    public final List find(CharSequence input) {
        // With no finders, the whole input becomes one WholeTextMatch, returned before the
        // setSchematic pass below, so that match is not linked to this builder.
        if (this.finders.isEmpty()) {
            return CollectionsKt.listOf(new WholeTextMatch(input));
        }
        Iterable finderList = this.finders;
        Collection collected = new ArrayList();
        Iterator it = finderList.iterator();
        while (it.hasNext()) {
            CollectionsKt.addAll(collected, ((Finder) it.next()).find(input));
        }
        List destination = (List) collected;
        Iterator matchIterator = destination.iterator();
        // Every match is linked to this builder, including matches that came from different
        // finders.
        while (matchIterator.hasNext()) {
            Match match = (Match) matchIterator.next();
            match.setSchematic(this);
        }
        return destination;
    }

    public Result createResult(Match match) {
        CharSequence sequence = match.getOutput();
        Iterator it = this.handlers.iterator();
        // No handler is ever registered; reaching one is unsupported.
        while (it.hasNext()) {
            it.next();
            throw null;
        }
        return new Result(sequence, createTag(match));
    }

    public void bindTo(TextView textView) {
    }
}
