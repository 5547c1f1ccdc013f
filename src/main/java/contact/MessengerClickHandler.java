/*
 * Handles clicks on the options screen's button3. It logs the URL at debug level, then passes it
 * to IntentUtils.openMessenger. Unlike the mail handlers, it tracks ContactChat whether or not the
 * open succeeds. A false result only adds an error log line and no failure event.
 * ContactOptionsFragment builds this handler only after the URL passes its http prefix test.
 */
package contact;

import app.extensions.IntentUtils;

import analytics.Event;

import android.content.Context;

import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

final class MessengerClickHandler extends Lambda implements Function1 {
    final String url;
    final Context context;
    final ContactOptionsFragment fragment;

    MessengerClickHandler(String url, Context context, ContactOptionsFragment fragment) {
        super(1);
        this.url = url;
        this.context = context;
        this.fragment = fragment;
    }

    public final void invoke(Unit unit) {
        Timber.Forest appLogger = Timber.Forest;
        appLogger.d("Messenger url: " + this.url);
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "$context");
        if (!IntentUtils.openMessenger$default(context, this.url, false, 2, null)) {
            appLogger.e("Failed to open messenger");
        }
        BaseFragment.trackEvent$default(this.fragment, Event.EventType.ContactChat, null, 2, null);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Unit) obj);
        return Unit.INSTANCE;
    }
}
