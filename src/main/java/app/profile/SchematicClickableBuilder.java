/*
 * Configures a URI handler for the footnote text. Links are styled as HTML links with an
 * underline, and a click runs EmailLinkClickHandler with the same fragment and text view.
 */
package app.profile;

import kotlin.Unit;

import android.widget.TextView;

import app.text.bit.BitExtensionsKt;
import app.text.bit.UriHandler;
import finder.FinderExtensionsKt;

final class SchematicClickableBuilder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final ProfileFragment fragment;
    final TextView view;

    SchematicClickableBuilder(ProfileFragment profileFragment, TextView textView) {
        super(1);
        this.fragment = profileFragment;
        this.view = textView;
    }

    public final void invoke(UriHandler addSchematicClickable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addSchematicClickable, "$this$addSchematicClickable");
        FinderExtensionsKt.addHtmlLink(addSchematicClickable);
        BitExtensionsKt.addUnderline(addSchematicClickable);
        // The text view is passed along so that the contact help screen added on click is revealed
        // from that view.
        addSchematicClickable.setOnUriClick(new EmailLinkClickHandler(fragment, view));
    }

    @Override
    public Object invoke(Object o) {
        invoke((UriHandler) o);
        return Unit.INSTANCE;
    }
}
