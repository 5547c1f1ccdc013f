/*
 * Stateless container transition that replaces the container's contents with the login fragment,
 * through one shared INSTANCE. LoginActivity applies it from onStatusChanged only when the
 * container is empty, so it sets up the first screen once languages are ready.
 */
package com.dalbedor.clubtimmisa.app.activity;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

import app.createuser.LoginFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StartFragmentTransition extends Lambda implements Function1 {
    public static final StartFragmentTransition INSTANCE = new StartFragmentTransition();

    public final void applyStartTransition(FragmentContainer transition) {
        Intrinsics.checkNotNullParameter(transition, "$this$transition");
        transition.replace(LoginFragment.class);
    }

    @Override
    public Object invoke(Object o) {
        applyStartTransition((FragmentContainer) o);
        return Unit.INSTANCE;
    }

    StartFragmentTransition() {
        super(1);
    }
}
