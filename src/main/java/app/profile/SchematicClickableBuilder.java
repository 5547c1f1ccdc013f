package app.profile;

import X4.s_2;

import android.widget.TextView;

import app.text.bit.BitExtensionsKt;
import app.text.bit.UriHandler;
import finder.FinderExtensionsKt;

final class SchematicClickableBuilder extends l5.m_2 implements k5.l_2 {
    final ProfileFragment fragment;
    final TextView view;

    SchematicClickableBuilder(ProfileFragment profileFragment, TextView textView) {
        this.fragment = profileFragment;
        this.view = textView;
        super(1);
    }

    /**
     * Adds HTML link handling and underlining, then routes every link tap to an
     * EmailLinkClickHandler bound to this fragment and view.
     */
    public final void invoke(UriHandler addSchematicClickable) {
        l5.l_2.f(addSchematicClickable, "$this$addSchematicClickable");
        FinderExtensionsKt.addHtmlLink(addSchematicClickable);
        BitExtensionsKt.addUnderline(addSchematicClickable);
        addSchematicClickable.setOnUriClick(new EmailLinkClickHandler(fragment, view));
    }

    @Override
    public Object invoke(Object o) {
        invoke((UriHandler) o);
        return s_2.a;
    }
}
