/*
 * Places the title view. Its start side follows the end of the main action button, and it is
 * centred vertically between the toolbarStart and toolbarEnd guidelines. The button id is read
 * from the toolbar when the setup runs.
 */
package com.dalbedor.clubtimmisa.app.widget.toolbar;

import com.dalbedor.clubtimmisa.R;

import app.extensions.Dimens;

import kotlin.Unit;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class TitleConstraintSetup extends Lambda implements Function1 {

    final AppCompatTextView titleView;
    final Toolbar toolbar;

    public final void constrainTitle(ConstraintSet $this$addToolbarView) {
        $this$addToolbarView.connect(this.titleView.getId(), 6, this.toolbar.getBtnActionMain().getId(), 7);
        // A gone margin only takes effect while the target button is GONE, for example after
        // setActionMain finds no icon and the visibility pass hides the button.
        $this$addToolbarView.setGoneMargin(this.titleView.getId(), 6, Dimens.dimen(this.toolbar, 2131165403));
        $this$addToolbarView.center(this.titleView.getId(), R.id.toolbarStart, 3, 0, R.id.toolbarEnd, 4, 0, 0.5F);
    }

    @Override
    public Object invoke(Object o) {
        constrainTitle((ConstraintSet)o);
        return Unit.INSTANCE;
    }

    TitleConstraintSetup(AppCompatTextView titleView, Toolbar toolbar) {
        super(1);
        this.titleView = titleView;
        this.toolbar = toolbar;
    }
}
