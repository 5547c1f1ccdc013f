/*
 * One shared function that calls pop() on the FragmentContainer it receives. BaseZoomFragment
 * hands it to onContainer once the zoom-out ends, so the fragment leaves only after shrinking
 * back; invoke casts its argument to FragmentContainer.
 */
package com.dalbedor.clubtimmisa.app.fragment.base;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EndTransitionAction extends Lambda implements Function1 {
    public static final EndTransitionAction INSTANCE = new EndTransitionAction();

    EndTransitionAction() {
        super(1);
    }

    public final void endTransition(FragmentContainer transition) {
        Intrinsics.checkNotNullParameter(transition, "$this$transition");
        transition.pop();
    }

    @Override
    public Object invoke(Object obj) {
        endTransition((FragmentContainer) obj);
        return Unit.INSTANCE;
    }
}
