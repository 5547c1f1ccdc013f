/*
 * Runs the link rule on a real TextView under Robolectric and inspects the Spanned result. Html
 * anchors must lose their markup, keep their text, carry a ClickableSpan that underlines, and
 * report the parsed href when tapped.
 */
package schematic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.text.bit.BitExtensionsKt;
import app.text.bit.SchematicExtensionsKt;
import app.text.bit.UriHandler;
import finder.FinderExtensionsKt;
import kotlin.Unit;

/**
 * The link rule of the account screens' texts (terms on create member, the e-mail footnote on the
 * profile): an html link becomes its own text, underlined, and a tap hands its href to the
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SchematicWorkerTest {

    @Test
    public void htmlLinkBecomesClickableUnderlinedTextThatReportsItsUri() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The two anchors use double- and single-quoted href values, so both quoting styles are
        // covered.
        view.setText("Read the <a href=\"https://example.com/terms\">terms</a> and the <a href='contact:help'>help</a>.");
        List<Uri> clicked = new ArrayList<>();

        // Each builder block is a Kotlin function type called from Java, so every lambda must
        // return Unit.INSTANCE.
        SchematicWorker.Companion.workOn(view, worker -> {
            SchematicExtensionsKt.addSchematicClickable((SchematicWorker) worker, handler -> {
                UriHandler links = (UriHandler) handler;
                FinderExtensionsKt.addHtmlLink(links);
                BitExtensionsKt.addUnderline(links);
                links.setOnUriClick(uri -> {
                    clicked.add((Uri) uri);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });

        Spanned text = (Spanned) view.getText();
        // The markup is gone and only the anchor texts remain in place.
        assertEquals("Read the terms and the help.", text.toString());
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        assertEquals("terms", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("help", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());

        TextPaint paint = new TextPaint();
        // A fresh TextPaint is passed so any underline seen can only come from the span itself.
        spans[0].updateDrawState(paint);
        assertTrue(paint.isUnderlineText());

        // Clicking the spans in order fills clicked in the same order, which the two checks below
        // rely on.
        spans[0].onClick(view);
        spans[1].onClick(view);
        assertEquals(Uri.parse("https://example.com/terms"), clicked.get(0));
        assertEquals(Uri.parse("contact:help"), clicked.get(1));
    }
}
