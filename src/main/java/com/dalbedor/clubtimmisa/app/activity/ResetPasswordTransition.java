/*
 * Container transition that routes a change-password code to a reset-password screen.
 * LoginActivity passes it to onContainer from onStatusChanged and onNewIntent whenever an intent
 * carries a code.
 */
package com.dalbedor.clubtimmisa.app.activity;

import androidx.fragment.app.Fragment;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.model.user.ChangePasswordCode;

import app.profile.ResetPasswordFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ResetPasswordTransition extends Lambda implements Function1 {
    final ChangePasswordCode $code;

    // Reuses an open reset screen, otherwise adds one for the code.
    public final void applyResetTransition(FragmentContainer transition) {
        Intrinsics.checkNotNullParameter(transition, "$this$transition");
        Fragment topFragment = transition.getTopFragment();
        // Example: when the reset screen is on top, it shows the new code and the stack is
        // unchanged. When the login fragment is on top, a reset fragment is added. A second code
        // arriving while the reset screen is on top therefore updates that screen instead of
        // stacking another.
        ResetPasswordFragment resetPasswordFragment = topFragment instanceof ResetPasswordFragment ? (ResetPasswordFragment) topFragment : null;
        if (resetPasswordFragment != null) {
            resetPasswordFragment.showChangePasswordCode(this.$code);
        } else {
            transition.add(ResetPasswordFragment.class, new ResetPasswordArgs(this.$code));
        }
    }

    @Override
    public Object invoke(Object o) {
        applyResetTransition((FragmentContainer) o);
        return Unit.INSTANCE;
    }

    ResetPasswordTransition(ChangePasswordCode changePasswordCode) {
        super(1);
        this.$code = changePasswordCode;
    }
}
