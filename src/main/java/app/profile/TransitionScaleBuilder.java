/*
 * Shared add-transition settings: a 1.1 scale and then a committed mark. ChangeEmailArgsBuilder
 * repeats the same two calls before it adds its own arguments.
 */
package app.profile;

import kotlin.Unit;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

final class TransitionScaleBuilder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final TransitionScaleBuilder INSTANCE = new TransitionScaleBuilder();

    TransitionScaleBuilder() {
        super(1);
    }

    public final void invoke(FragmentContainer.AddTransition add) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(add, "$this$add");
        add.useScale(1.1F);
        add.markCommitted();
    }

    @Override
    public Object invoke(Object o) {
        invoke((FragmentContainer.AddTransition) o);
        return Unit.INSTANCE;
    }
}
