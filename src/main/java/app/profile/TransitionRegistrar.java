/*
 * A stateless singleton that adds DeleteAccountFragment to a fragment container. It uses the
 * shared TransitionScaleBuilder settings, which are a 1.1 scale and a committed mark.
 */
package app.profile;

import kotlin.Unit;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

final class TransitionRegistrar extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final TransitionRegistrar INSTANCE = new TransitionRegistrar();

    TransitionRegistrar() {
        super(1);
    }

    public final void invoke(FragmentContainer transition) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transition, "$this$transition");
        transition.add(DeleteAccountFragment.class, TransitionScaleBuilder.INSTANCE);
    }

    @Override
    public Object invoke(Object o) {
        invoke((FragmentContainer) o);
        return Unit.INSTANCE;
    }
}
