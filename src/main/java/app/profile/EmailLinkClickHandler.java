/*
 * Handles a click on the email link in the footnote. It asks the fragment's container to add the
 * contact help screen revealed from the clicked text view, then records an analytics event.
 */
package app.profile;

import kotlin.Unit;

import android.net.Uri;
import android.widget.TextView;

import analytics.Event;

final class EmailLinkClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final ProfileFragment fragment;
    final TextView view;

    EmailLinkClickHandler(ProfileFragment profileFragment, TextView textView) {
        super(1);
        this.fragment = profileFragment;
        this.view = textView;
    }

    public final void invoke(Uri uri) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "it");
        this.fragment.onContainer(new TextViewTransitionRegistrar(this.view));

        // Tracking runs after the transition is requested. The clicked uri is only null-checked
        // and plays no part in either step.
        this.fragment.getEvents().trackEvent(new Event(Event.EventType.UserTouchedChangeEmailContactLink));
    }

    @Override
    public Object invoke(Object o) {
        invoke((Uri) o);
        return Unit.INSTANCE;
    }
}
