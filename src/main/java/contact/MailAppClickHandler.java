/*
 * Handles clicks on the options screen's button1. It passes a string read from two resource ids to
 * IntentUtils.openMail. A true result tracks ContactMailApp, while false sends
 * ContactMailAppFailed with a fixed message through ContactOptionsFragment.reportFailure. The
 * context and fragment are captured when onViewCreated builds the handler and serve every later
 * click.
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

final class MailAppClickHandler extends Lambda implements Function1 {
    final Context context;
    final ContactOptionsFragment fragment;

    MailAppClickHandler(Context context, ContactOptionsFragment fragment) {
        super(1);
        this.context = context;
        this.fragment = fragment;
    }

    public final void invoke(Unit unit) {
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "$context");
        if (IntentUtils.openMail$default(context, StringResources.getString(2131755196, 2131755195), false, 2, null)) {
            BaseFragment.trackEvent$default(this.fragment, Event.EventType.ContactMailApp, null, 2, null);
        } else {
            ContactOptionsFragment.reportFailure(this.fragment, Event.EventType.ContactMailAppFailed, "This device is not set up to send mail");
        }
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Unit) obj);
        return Unit.INSTANCE;
    }
}
