package app.profile;

import X4.s_2;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

/**
 * Stateless, so one shared INSTANCE serves every add transition that wants the 1.1 scale effect.
 */
final class TransitionScaleBuilder extends l5.m_2 implements k5.l_2 {
    public static final TransitionScaleBuilder INSTANCE = new TransitionScaleBuilder();

    TransitionScaleBuilder() {
        super(1);
    }

    public final void invoke(FragmentContainer.AddTransition add) {
        l5.l_2.f(add, "$this$add");
        add.useScale(1.1F);
        add.markCommitted();
    }

    @Override
    public Object invoke(Object o) {
        invoke((FragmentContainer.AddTransition) o);
        return s_2.a;
    }
}
