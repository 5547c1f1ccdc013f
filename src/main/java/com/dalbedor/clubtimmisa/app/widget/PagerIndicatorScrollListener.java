/*
 * Forwards every RecyclerView scroll to PagerIndicator.onListScrolled. The deltas and the
 * RecyclerView itself are not passed on.
 */
package com.dalbedor.clubtimmisa.app.widget;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class PagerIndicatorScrollListener extends RecyclerView.OnScrollListener {
    final PagerIndicator indicator;

    PagerIndicatorScrollListener(PagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        PagerIndicator.onListScrolled(this.indicator);
    }
}
