/*
 * Handles clicks on the options screen's button2 in the same way as MailAppClickHandler but with a
 * different resource pair. A true result from openMail tracks ContactMail, and false reports
 * ContactMailFailed with a fixed message through ContactOptionsFragment.reportFailure. The bridge
 * method casts each emission to Unit before this runs.
 */
package contact;

import app.extensions.IntentUtils;
import app.extensions.StringResources;

import analytics.Event;

import android.content.Context;

import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MailClickHandler extends Lambda implements Function1 {
    final Context context;
    final ContactOptionsFragment fragment;

    MailClickHandler(Context context, ContactOptionsFragment fragment) {
        super(1);
        this.context = context;
        this.fragment = fragment;
    }

    public final void invoke(Unit unit) {
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "$context");
        if (IntentUtils.openMail$default(context, StringResources.getString(2131755198, 2131755197), false, 2, null)) {
            BaseFragment.trackEvent$default(this.fragment, Event.EventType.ContactMail, null, 2, null);
        } else {
            ContactOptionsFragment.reportFailure(this.fragment, Event.EventType.ContactMailFailed, "This device is not set up to send mail");
        }
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Unit) obj);
        return Unit.INSTANCE;
    }
}
