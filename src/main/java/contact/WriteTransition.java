/*
 * Passed to onContainer by the help screen's write click. When invoked with the FragmentContainer,
 * it adds ContactOptionsFragment and hands over a WriteButtonBinder that sets the reveal origin.
 */
package contact;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class WriteTransition extends Lambda implements Function1 {
    final ContactHelpFragment fragment;

    WriteTransition(ContactHelpFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final void invoke(FragmentContainer fragmentContainer) {
        Intrinsics.checkNotNullParameter(fragmentContainer, "$this$transition");
        fragmentContainer.add(ContactOptionsFragment.class, new WriteButtonBinder(this.fragment));
    }

    @Override
    public Object invoke(Object obj) {
        invoke((FragmentContainer) obj);
        return Unit.INSTANCE;
    }
}
