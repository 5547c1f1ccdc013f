package app.profile;

import X4.s_2;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

/**
 * Registers the delete-account screen on a container, reusing the shared scale transition instead
 * of building a new one each time.
 */
final class TransitionRegistrar extends l5.m_2 implements k5.l_2 {
    public static final TransitionRegistrar INSTANCE = new TransitionRegistrar();

    TransitionRegistrar() {
        super(1);
    }

    public final void invoke(FragmentContainer transition) {
        l5.l_2.f(transition, "$this$transition");
        transition.add(DeleteAccountFragment.class, TransitionScaleBuilder.INSTANCE);
    }

    @Override
    public Object invoke(Object o) {
        invoke((FragmentContainer) o);
        return s_2.a;
    }
}
