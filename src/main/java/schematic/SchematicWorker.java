package schematic;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.text.bit.StyleBuilder;
import finder.Match;
import kotlin.jvm.functions.Function1;

/**
 * Styles the text of text views: each schematic (a StyleBuilder) added with
 * {@link #addSchematic} finds its matches in the view's text; a match's whole input is replaced
 * by its output, carrying the span the schematic makes for it. Views holding a clickable span get
 * LinkMovementMethod so taps reach it.
 */
public class SchematicWorker {
    public static final Companion Companion = new Companion();

    private final List<StyleBuilder> schematics = new ArrayList<>();

    public static final class Companion {
        private Companion() {
        }

        public final void workOn(TextView textView, Function1 setup) {
            workOn(new TextView[]{textView}, setup);
        }

        public final void workOn(TextView[] textViews, Function1 setup) {
            SchematicWorker worker = new SchematicWorker();
            setup.invoke(worker);
            for (TextView textView : textViews) {
                worker.applyTo(textView);
            }
        }
    }

    public final void addSchematic(StyleBuilder schematic, Function1 setup) {
        setup.invoke(schematic);
        schematics.add(schematic);
    }

    public final CharSequence apply(CharSequence text) {
        List<Match> matches = new ArrayList<>();
        for (StyleBuilder schematic : schematics) {
            matches.addAll(schematic.find(text));
        }
        // Match.getGroup() holds the match's start offset in the text.
        Collections.sort(matches, (a, b) -> Integer.compare(a.getGroup(), b.getGroup()));
        SpannableStringBuilder out = new SpannableStringBuilder();
        int position = 0;
        for (Match match : matches) {
            int start = match.getGroup();
            if (start < position) {
                continue; // overlaps an earlier match
            }
            out.append(text, position, start);
            StyleBuilder.Result result = match.getSchematic().createResult(match);
            int spanStart = out.length();
            out.append(result.getSequence());
            if (result.getTag() != null) {
                out.setSpan(result.getTag(), spanStart, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            position = start + match.getInput().length();
        }
        out.append(text, position, text.length());
        return out;
    }

    public final void applyTo(TextView textView) {
        CharSequence styled = apply(textView.getText());
        textView.setText(styled);
        if (styled instanceof Spanned && ((Spanned) styled).getSpans(0, styled.length(), ClickableSpan.class).length > 0) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        for (StyleBuilder schematic : schematics) {
            schematic.bindTo(textView);
        }
    }
}
