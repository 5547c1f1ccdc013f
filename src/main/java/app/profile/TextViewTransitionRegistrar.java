/*
 * Adds ContactHelpFragment to a fragment container and configures that add through TextViewAdder,
 * so the reveal starts at the captured text view. EmailLinkClickHandler runs it through the
 * fragment's onContainer.
 */
package app.profile;

import kotlin.Unit;

import android.widget.TextView;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

import contact.ContactHelpFragment;

final class TextViewTransitionRegistrar extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final TextView view;

    TextViewTransitionRegistrar(TextView textView) {
        super(1);
        this.view = textView;
    }

    public final void invoke(FragmentContainer transition) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transition, "$this$transition");
        transition.add(ContactHelpFragment.class, new TextViewAdder(this.view));
    }

    @Override
    public Object invoke(Object o) {
        invoke((FragmentContainer) o);
        return Unit.INSTANCE;
    }
}
