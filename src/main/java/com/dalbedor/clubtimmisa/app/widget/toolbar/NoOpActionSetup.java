/*
 * Shared constraint setup that adds nothing. It is used when action views already declared as
 * toolbar children are registered, so only the vertical centring from CenteredViewSetup applies to
 * them.
 */
package com.dalbedor.clubtimmisa.app.widget.toolbar;

import kotlin.Unit;

import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class NoOpActionSetup extends Lambda implements Function1 {

    public static final NoOpActionSetup INSTANCE = new NoOpActionSetup();

    public final void noConstraints(ConstraintSet $this$addAction) {
    }

    @Override
    public Object invoke(Object o) {
        this.noConstraints((ConstraintSet)o);
        return Unit.INSTANCE;
    }

    NoOpActionSetup() {
        super(1);
    }
}
