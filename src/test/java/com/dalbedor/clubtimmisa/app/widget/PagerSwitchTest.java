/*
 * Checks that PagerSwitch keeps its selected tab, its emitted page changes and its thumb in step
 * with setPosition. A three-tab adapter supplies the tab views. The thumb's geometry is only
 * checked after a full measure and layout pass.
 */
package com.dalbedor.clubtimmisa.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * PagerSwitch is Kotlin: the build compiles it before these tests.
 */
@RunWith(RobolectricTestRunner.class)
public class PagerSwitchTest {
    private Activity activity;
    private PagerSwitch pagerSwitch;

    /**
     * The adapter has three tabs, so the valid positions are 0 to 2. createView is called with
     * each position and returns a labelled TextView.
     */
    private static final class Tabs extends PagerSwitch.PagerSwitchAdapter {
        private final Activity activity;

        Tabs(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        protected View createView(int position) {
            TextView view = new TextView(activity);
            view.setText("Tab " + position);
            return view;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pagerSwitch = new PagerSwitch(activity, null);
    }

    /**
     * Measures and lays out at exactly 900 by 120 pixels, so the tabs get real x positions and
     * widths for the thumb to copy.
     */
    private void layOut() {
        pagerSwitch.measure(MeasureSpec.makeMeasureSpec(900, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY));
        pagerSwitch.layout(0, 0, 900, 120);
    }

    @Test
    public void followsThePagersPosition() {
        pagerSwitch.setAdapter(new Tabs(activity));
        // Subscribing before any setPosition call records every emission.
        TestObserver<Integer> positions = pagerSwitch.pageChanges().test();
        // A position set before the first layout waits for it; the first tab is the default.
        pagerSwitch.setPosition(1, false);
        layOut();
        assertEquals(1, pagerSwitch.getPosition());

        // The screen forwards the pager's page changes.
        pagerSwitch.setPosition(2, false);

        // The pending 1 and then 2 are emitted once each; the default first tab is not emitted.
        positions.assertValues(1, 2);
        PagerSwitch.PagerSwitchAdapter tabs = pagerSwitch.getAdapter();
        assertTrue(tabs.getView(2).isSelected());
        assertFalse(tabs.getView(1).isSelected());
        // The thumb sits at the selected tab's x, within 0.01 px, and has its width.
        assertEquals(tabs.getView(2).getX(), pagerSwitch.getThumb().getX(), 0.01f);
        assertEquals(tabs.getView(2).getWidth(), pagerSwitch.getThumb().getLayoutParams().width);
        // Position 3 equals getCount(), so it is out of range.
        assertThrows(IllegalArgumentException.class, () -> pagerSwitch.setPosition(3, false));
    }
}
