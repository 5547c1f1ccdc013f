package app.profile;

import kotlin.Unit;

import android.widget.TextView;

import app.text.bit.SchematicExtensionsKt;
import app.text.work.WorkOn;

final class WorkOnBuilder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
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
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(workOn, "$this$workOn");
        SchematicExtensionsKt.addSchematicClickable(workOn, new SchematicClickableBuilder(fragment, view));
    }

    @Override
    public Object invoke(Object o) {
        invoke((WorkOn) o);
        return Unit.INSTANCE;
    }
}
