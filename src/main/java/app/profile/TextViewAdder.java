package app.profile;

import X4.s_2;

import android.widget.TextView;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

/**
 * Makes the opening animation start from the given TextView, the one holding the tapped link.
 */
final class TextViewAdder extends l5.m_2 implements k5.l_2 {
    final TextView view;

    TextViewAdder(TextView textView) {
        this.view = textView;
        super(1);
    }

    public final void invoke(FragmentContainer.AddTransition add) {
        l5.l_2.f(add, "$this$add");
        add.setRevealOriginView(this.view);
    }

    @Override
    public Object invoke(Object o) {
        invoke((FragmentContainer.AddTransition) o);
        return s_2.a;
    }
}
