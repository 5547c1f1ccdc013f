/*
 * Forwards each page selection of a ViewPager2 to PagerIndicator.onPageChanged, together with the
 * selected position.
 */
package com.dalbedor.clubtimmisa.app.widget;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerIndicatorPageListener extends ViewPager2.OnPageChangeCallback {
    final PagerIndicator indicator;

    PagerIndicatorPageListener(PagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        PagerIndicator.onPageChanged(this.indicator, position);
    }
}
