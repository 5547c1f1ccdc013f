/*
 * Constraint setup used for the profile button. It connects the button's END side (7) to the
 * parent's END side (parent id 0), so the button sits at the end of the toolbar. Its vertical
 * placement comes from the CenteredViewSetup wrapper applied by addToolbarView.
 */
package com.dalbedor.clubtimmisa.app.widget.toolbar;

import kotlin.Unit;

import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class StartConstraintSetup extends Lambda implements Function1 {

    final ToolbarImageButton button;

    public final void constrainToParentStart(ConstraintSet addAction) {
        addAction.connect(this.button.getId(), 7, 0, 7);
    }

    @Override
    public Object invoke(Object o) {
        constrainToParentStart((ConstraintSet) o);
        return Unit.INSTANCE;
    }

    StartConstraintSetup(ToolbarImageButton button) {
        super(1);
        this.button = button;
    }
}
