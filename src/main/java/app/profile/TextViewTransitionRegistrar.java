package app.profile;

import X4.s_2;

import android.widget.TextView;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

import contact.ContactHelpFragment;

final class TextViewTransitionRegistrar extends l5.m_2 implements k5.l_2 {
    final TextView view;

    TextViewTransitionRegistrar(TextView textView) {
        this.view = textView;
        super(1);
    }

    /**
     * Builds a fresh TextViewAdder each call so the help screen reveals from whichever view this
     * registrar was made with.
     */
    public final void invoke(FragmentContainer transition) {
        l5.l_2.f(transition, "$this$transition");
        transition.add(ContactHelpFragment.class, new TextViewAdder(this.view));
    }

    @Override
    public Object invoke(Object o) {
        invoke((FragmentContainer) o);
        return s_2.a;
    }
}
