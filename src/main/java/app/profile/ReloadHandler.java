/*
 * Reacts to a Unit signal by calling ProfileFragment.handleOpenTransition on the captured
 * fragment. The signal carries no data and is only null-checked.
 */
package app.profile;

import kotlin.Unit;

final class ReloadHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final ProfileFragment fragment;

    ReloadHandler(ProfileFragment profileFragment) {
        super(1);
        this.fragment = profileFragment;
    }

    public final void invoke(Unit unit) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "it");
        ProfileFragment.handleOpenTransition(this.fragment);
    }

    @Override
    public Object invoke(Object o) {
        invoke((Unit) o);
        return Unit.INSTANCE;
    }
}
