/*
 * Sets the captured text view as the reveal origin of an add transition. Unlike
 * TransitionScaleBuilder, it sets no scale and no committed flag.
 */
package app.profile;

import kotlin.Unit;

import android.widget.TextView;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

final class TextViewAdder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final TextView view;

    TextViewAdder(TextView textView) {
        super(1);
        this.view = textView;
    }

    public final void invoke(FragmentContainer.AddTransition add) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(add, "$this$add");
        add.setRevealOriginView(this.view);
    }

    @Override
    public Object invoke(Object o) {
        invoke((FragmentContainer.AddTransition) o);
        return Unit.INSTANCE;
    }
}
