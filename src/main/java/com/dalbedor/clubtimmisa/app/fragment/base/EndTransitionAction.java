package com.dalbedor.clubtimmisa.app.fragment.base;

import X4.Unit;

import k5.Function1;

import l5.Intrinsics;
import l5.Lambda;

/**
 * Pops the given container. It is used as the zoom-out end action, so the pop waits until the
 * shrink finishes.
 */
final class EndTransitionAction extends Lambda implements Function1 {
    public static final EndTransitionAction INSTANCE = new EndTransitionAction();

    EndTransitionAction() {
        super(1);
    }

    public final void endTransition(FragmentContainer transition) {
        Intrinsics.f(transition, "$this$transition");
        transition.pop();
    }

    @Override
    public Object invoke(Object obj) {
        endTransition((FragmentContainer) obj);
        return Unit.INSTANCE;
    }
}
