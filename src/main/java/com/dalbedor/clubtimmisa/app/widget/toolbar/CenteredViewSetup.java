/*
 * Wraps a caller's constraint setup. When the view is an action whose default vertical position
 * flag is set, it is first centred between the toolbarStart and toolbarEnd guidelines at bias 0.5.
 * The caller's setup runs afterwards, so its constraints can override that centring.
 */
package com.dalbedor.clubtimmisa.app.widget.toolbar;

import com.dalbedor.clubtimmisa.R;

import kotlin.Unit;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class CenteredViewSetup extends Lambda implements Function1 {

    final View viewToCenter;
    final Function1 setup;

    /**
     * Views that are not actions, such as the title, get no centring here and must place
     * themselves.
     */
    public final void constrainCentered(ConstraintSet $this$updateConstraints) {
        if (this.viewToCenter instanceof Toolbar.ActionView && ((Toolbar.ActionView)this.viewToCenter).getDefaultVerticalPosition()) {
            $this$updateConstraints.center(this.viewToCenter.getId(), R.id.toolbarStart, 3, 0, R.id.toolbarEnd, 4, 0, 0.5F);
        }

        this.setup.invoke($this$updateConstraints);
    }

    @Override
    public Object invoke(Object o) {
        this.constrainCentered((ConstraintSet)o);
        return Unit.INSTANCE;
    }

    CenteredViewSetup(View viewToCenter, Function1 setup) {
        super(1);
        this.viewToCenter = viewToCenter;
        this.setup = setup;
    }
}
