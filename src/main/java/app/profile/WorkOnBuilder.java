package app.profile;

import X4.s_2;

import android.widget.TextView;

import app.text.bit.SchematicExtensionsKt;
import app.text.work.WorkOn;

final class WorkOnBuilder extends l5.m_2 implements k5.l_2 {
    final ProfileFragment fragment;
    final TextView view;

    WorkOnBuilder(ProfileFragment profileFragment, TextView textView) {
        this.fragment = profileFragment;
        this.view = textView;
        super(1);
    }

    /**
     * Carries the fragment and TextView down to the clickable setup so the click handler can open
     * the help screen from that view.
     */
    public final void invoke(WorkOn workOn) {
        l5.l_2.f(workOn, "$this$workOn");
        SchematicExtensionsKt.addSchematicClickable(workOn, new SchematicClickableBuilder(fragment, view));
    }

    @Override
    public Object invoke(Object o) {
        invoke((WorkOn) o);
        return s_2.a;
    }
}
