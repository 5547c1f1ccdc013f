/*
 * Configures the add transition for a new reset-password fragment. It applies a fade with a scale
 * factor of 1.1 and marks the transition committed. It also adds two arguments: the Forgot reset
 * mode and the change-password code. ResetPasswordTransition applies it only when no reset screen
 * is on top.
 */
package com.dalbedor.clubtimmisa.app.activity;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.model.user.ChangePasswordCode;

import app.profile.ResetPasswordFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ResetPasswordArgs extends Lambda implements Function1 {
    final ChangePasswordCode $code;

    public final void configureResetArgs(FragmentContainer.AddTransition add) {
        Intrinsics.checkNotNullParameter(add, "$this$add");
        add.useFade();
        add.useScale(1.1f);
        add.markCommitted();
        add.putSerializable("arg_mode", ResetPasswordFragment.ResetMode.Forgot);
        // The argument uses the same key that LoginActivity reads the code from in the intent.
        add.putSerializable("arg_reset_password_code", this.$code);
    }

    @Override
    public Object invoke(Object o) {
        configureResetArgs((FragmentContainer.AddTransition) o);
        return Unit.INSTANCE;
    }

    ResetPasswordArgs(ChangePasswordCode changePasswordCode) {
        super(1);
        this.$code = changePasswordCode;
    }
}
