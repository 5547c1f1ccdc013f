package app.text.bit;

import android.net.Uri;

import app.link.LinkSpan;
import finder.HrefMatch;
import finder.Match;
import kotlin.jvm.functions.Function1;

/**
 * A clickable schematic: matches that carry an href become {@link LinkSpan}s, and a tap on one
 * hands the link's Uri to the listener set with {@link #setOnUriClick} (or {@link #onClick}).
 */
public class UriHandler extends StyleBuilder {
    private Function1 onUriClick;

    public final void setOnUriClick(Function1 listener) {
        this.onUriClick = listener;
    }

    public final void onClick(Function1 listener) {
        setOnUriClick(listener);
    }

    public final void handle(Uri uri) {
        if (onUriClick != null) {
            onUriClick.invoke(uri);
        }
    }

    @Override
    public Object createTag(Match match) {
        if (match instanceof HrefMatch) {
            return new LinkSpan(match, Uri.parse(((HrefMatch) match).getAttributeValue()));
        }
        return super.createTag(match);
    }
}
