/*
 * Singleton setup that the Toolbar constructor runs first through updateConstraints. It declares
 * the toolbarStart and toolbarEnd guidelines that centred toolbar views are constrained between.
 * updateStatusBarConstraints later gives them their offsets.
 */
package com.dalbedor.clubtimmisa.app.widget.toolbar;

import com.dalbedor.clubtimmisa.R;

import kotlin.Unit;

import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ResetConstraintSetup extends Lambda implements Function1 {

    public static final ResetConstraintSetup INSTANCE = new ResetConstraintSetup();

    // Creates the horizontal guidelines that bound the toolbar content.
    public final void resetConstraints(ConstraintSet $this$updateConstraints) {
        // Both guidelines start without an offset; updateStatusBarConstraints sets their begin
        // positions.
        $this$updateConstraints.create(R.id.toolbarStart, 0);
        $this$updateConstraints.create(R.id.toolbarEnd, 0);
    }

    @Override
    public Object invoke(Object o) {
        this.resetConstraints((ConstraintSet)o);
        return Unit.INSTANCE;
    }

    ResetConstraintSetup() {
        super(1);
    }
}
