/*
 * Checks MenuWidget inside a Robolectric activity. setup() builds the menu from a list of items,
 * and getItem(i) looks items up by their place in that list. getClicks() emits a MenuClickEvent
 * for each click on an option. setBadge finds an option by its id and attaches a BadgeView to the
 * menu. The tests also cover replaceItem and a grid style read from XML attributes, which has its
 * own child count and rejects spacing.
 */
package com.dalbedor.clubtimmisa.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;

import com.dalbedor.clubtimmisa.R;

import java.util.Arrays;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import badge.BadgeView;

@RunWith(RobolectricTestRunner.class)
public class MenuWidgetTest {
    private Activity activity;
    private MenuWidget menu;

    @Before
    public void setUp() {
        // Each test gets a fresh activity and a fresh menu built with a null AttributeSet, so no
        // style attributes apply.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        menu = new MenuWidget(activity, null);
    }

    /**
     * Only the id and title matter to these tests; the other constructor arguments are fixed at
     * null, 1.0f and true.
     */
    private static MenuWidget.OptionItem option(int id, String title) {
        return new MenuWidget.OptionItem(id, title, null, null, null, 1.0f, true);
    }

    @Test
    public void clickOnAnOptionEmitsItsIdAndBadgeShowsTheCount() {
        // Positions count every item, spacing and separator included, so "Profile" is item 3 and
        // not item 1.
        menu.setup(Arrays.asList(option(7, "Messages"), new MenuWidget.SpacingItem(-1),
                new MenuWidget.SeparatorItem(0), option(9, "Profile")));
        // The observer subscribes before the click so that the emission is recorded.
        TestObserver<Object> clicks = menu.getClicks().test();

        View profile = menu.getItem(3).getView();
        profile.performClick();

        clicks.assertValueCount(1);
        MenuWidget.MenuClickEvent event = (MenuWidget.MenuClickEvent) clicks.values().get(0);
        assertEquals(9, event.getId());
        // The origin must be the very view that was clicked; assertSame compares by identity.
        assertSame(profile, event.getOrigin());

        // setBadge addresses option id 7, which is the option at position 0.
        menu.setBadge(7, 3);
        BadgeView badge = ((MenuWidget.OptionItem) menu.getItem(0)).getBadge();
        assertNotNull(badge);
        // The badge's parent is the menu itself, not the option's own view.
        assertSame(menu, badge.getParent());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
    }

    @Test
    public void badgeCountRules() {
        menu.setup(Arrays.asList(option(7, "Messages"), option(8, "Travels")));
        menu.setBadge(7, 150);
        BadgeView badge = ((MenuWidget.OptionItem) menu.getItem(0)).getBadge();
        // Counts above 99 are capped in the text, so 150 shows "99+".
        assertEquals("99+", badge.getText().toString());
        // The same badge is reused; a count of 0 hides it.
        menu.setBadge(7, 0);
        assertSame(badge, ((MenuWidget.OptionItem) menu.getItem(0)).getBadge());
        assertEquals(View.GONE, badge.getVisibility());
        // Unknown ids are ignored.
        menu.setBadge(42, 1);
    }

    @Test
    public void replacedOptionDropsItsBadgeAndTheNewOneIsClickable() {
        menu.setup(Arrays.asList(option(1, "A"), option(2, "B")));
        menu.setBadge(2, 1);
        BadgeView oldBadge = ((MenuWidget.OptionItem) menu.getItem(1)).getBadge();
        TestObserver<Object> clicks = menu.getClicks().test();

        // Position 1 replaces "B", the option that holds the badge.
        menu.replaceItem(option(5, "C"), 1);
        // Replacing the option detaches its badge from the menu.
        assertNull(oldBadge.getParent());
        menu.getItem(1).getView().performClick();
        assertEquals(5, ((MenuWidget.MenuClickEvent) clicks.values().get(0)).getId());
        // Position 2 equals the list size, so replaceItem throws instead of appending.
        assertThrows(IndexOutOfBoundsException.class, () -> menu.replaceItem(option(6, "D"), 2));
    }

    @Test
    public void gridStyleFromAttributesRejectsSpacing() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.menuStyle, "grid")
                .addAttribute(R.attr.gridColumns, "3")
                .addAttribute(R.attr.gridVisible, "true")
                .build();
        // The constructor reads the attributes: "grid" gives style 1, and the column count and
        // grid-line visibility are stored.
        MenuWidget grid = new MenuWidget(activity, attrs);
        assertEquals(1, grid.getStyle());
        assertEquals(3, grid.getGridColumns());
        assertEquals(true, grid.getGridVisible());

        // 4 options in 3 columns: 2 vertical and 1 horizontal grid lines besides the options.
        grid.setup(Arrays.asList(option(1, "A"), option(2, "B"), option(3, "C"), option(4, "D")));
        // Four options in 3 columns fill 2 rows. That gives 2 vertical lines between the columns
        // and 1 horizontal line between the rows, so 7 children in all.
        assertEquals(4 + 2 + 1, grid.getChildCount());

        // A SpacingItem is not allowed in grid style, and setup throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> grid.setup(Arrays.asList(new MenuWidget.SpacingItem(10), option(1, "A"))));
    }
}
