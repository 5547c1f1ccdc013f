/*
 * Reacts to a Unit event by calling ProfileFragment.handleBack on the held fragment. The Unit
 * argument carries no data and is only null-checked.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ProfileRefreshListener extends Lambda implements Function1 {
    final ProfileFragment profileFragment;

    ProfileRefreshListener(ProfileFragment profileFragment) {
        super(1);
        this.profileFragment = profileFragment;
    }

    public final void refreshAfterSave(Unit unit) {
        Intrinsics.checkNotNullParameter(unit, "it");
        ProfileFragment.handleBack(this.profileFragment);
    }

    @Override
    public Object invoke(Object obj) {
        refreshAfterSave((Unit) obj);
        return Unit.INSTANCE;
    }
}
