/*
 * Handles clicks on the help screen's button1. It parses a string resource into a Uri, opens it
 * with IntentUtils.openUrl, and records the outcome on the owning ContactHelpFragment. A true
 * result tracks ContactHelp with the default message. A false result goes through
 * ContactHelpFragment.reportFailure with ContactHelpFailed and a text about the failed open.
 */
package contact;

import app.extensions.IntentUtils;
import app.extensions.StringResources;

import analytics.Event;

import android.content.Context;
import android.net.Uri;

import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class HelpLinkClickHandler extends Lambda implements Function1 {
    final Context context;
    final ContactHelpFragment fragment;

    HelpLinkClickHandler(Context context, ContactHelpFragment fragment) {
        super(1);
        this.context = context;
        this.fragment = fragment;
    }

    public final void invoke(Unit unit) {
        Uri uri = Uri.parse(StringResources.getString(2131755188, 2131755187));
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "$context");
        Intrinsics.checkNotNull(uri);
        if (IntentUtils.openUrl$default(context, uri, false, 2, null)) {
            // With mask 2, trackEvent's default stub supplies the message parameter.
            BaseFragment.trackEvent$default(this.fragment, Event.EventType.ContactHelp, null, 2, null);
        } else {
            ContactHelpFragment.reportFailure(this.fragment, Event.EventType.ContactHelpFailed, "This device could not open help. Check the URL.");
        }
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Unit) obj);
        return Unit.INSTANCE;
    }
}
