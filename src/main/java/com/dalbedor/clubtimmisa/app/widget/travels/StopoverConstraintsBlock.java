/*
 * A two-argument Kotlin lambda that lays out the stopover rows of a TravelInfoView in a
 * ConstraintSet. invoke unwraps its untyped arguments, forwards them to constrainStopovers and
 * returns Unit. It reads the view's binding and row list through TravelInfoView's static
 * accessors, so that list must already hold at least visibleRows rows when the block runs.
 */
package com.dalbedor.clubtimmisa.app.widget.travels;

import app.extensions.ConstraintScope;

import kotlin.Unit;

import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StopoverConstraintsBlock extends Lambda implements Function2 {
    final int visibleRows;
    final TravelInfoView view;

    public final void constrainStopovers(ConstraintSet constraintSet, ConstraintScope constraintScope) {
        Intrinsics.checkNotNullParameter(constraintSet, "$this$updateConstraints");
        Intrinsics.checkNotNullParameter(constraintScope, "it");
        int count = this.visibleRows;
        // With no rows, nothing is constrained and no chain is created.
        if (count > 0) {
            // The ids alternate code then name for each row, so two rows give [code0, name0,
            // code1, name1], which is their top-to-bottom order in the chain.
            int[] chainIds = new int[(count * 2)];
            int id = TravelInfoView.getBinding(this.view).arrowView.getId();
            int rowIndex = 0;
            while (rowIndex < this.visibleRows) {
                TravelInfoView.StopoverRow stopoverRow = (TravelInfoView.StopoverRow) TravelInfoView.getStopoverRows(this.view).get(rowIndex);
                int codeId = stopoverRow.getCodeView().getId();
                int slot = rowIndex * 2;
                chainIds[slot] = codeId;
                chainIds[slot + 1] = stopoverRow.getNameView().getId();
                // Sides 6 and 7 are ConstraintSet START and END, so both of the row's views are
                // centred horizontally on the arrow view.
                constraintSet.connect(stopoverRow.getCodeView().getId(), 6, id, 6);
                constraintSet.connect(stopoverRow.getCodeView().getId(), 7, id, 7);
                constraintSet.connect(stopoverRow.getNameView().getId(), 6, id, 6);
                constraintSet.connect(stopoverRow.getNameView().getId(), 7, id, 7);
                // A constrained width keeps long airport names inside the arrow view's start and
                // end bounds instead of overflowing them.
                constraintSet.constrainedWidth(stopoverRow.getCodeView().getId(), true);
                constraintSet.constrainedWidth(stopoverRow.getNameView().getId(), true);
                constraintSet.setVerticalBias(stopoverRow.getCodeView().getId(), 0.0f);
                constraintSet.setVerticalBias(stopoverRow.getNameView().getId(), 0.0f);
                rowIndex++;
            }
            // The chain runs from the arrow view's bottom (side 4) to the parent's bottom (id 0).
            // It has no weights and style 2, which is CHAIN_PACKED.
            constraintSet.createVerticalChain(id, 4, 0, 4, chainIds, (float[]) null, 2);
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        constrainStopovers((ConstraintSet) obj, (ConstraintScope) obj2);
        return Unit.INSTANCE;
    }

    StopoverConstraintsBlock(int visibleRows, TravelInfoView travelInfoView) {
        super(2);
        this.visibleRows = visibleRows;
        this.view = travelInfoView;
    }
}
