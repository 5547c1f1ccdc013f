/*
 * During a SchematicWorker run on the footnote text view, registers a schematic clickable
 * configured by SchematicClickableBuilder. It passes the fragment and the view along, so a click
 * can open the contact help screen from that view.
 */
package app.profile;

import kotlin.Unit;

import android.widget.TextView;

import app.text.bit.SchematicExtensionsKt;
import schematic.SchematicWorker;

final class WorkOnBuilder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final ProfileFragment fragment;
    final TextView view;

    WorkOnBuilder(ProfileFragment profileFragment, TextView textView) {
        super(1);
        this.fragment = profileFragment;
        this.view = textView;
    }

    public final void invoke(SchematicWorker workOn) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(workOn, "$this$workOn");
        SchematicExtensionsKt.addSchematicClickable(workOn, new SchematicClickableBuilder(fragment, view));
    }

    @Override
    public Object invoke(Object o) {
        invoke((SchematicWorker) o);
        return Unit.INSTANCE;
    }
}
