/*
 * Checks the toolbar widgets. Toolbar reads its main action and title from attributes, and emits
 * on getStatusSubject() when the main button or an added ToolbarActionButton is clicked.
 * setVisibleGroup shows only the buttons of one group. The last test covers the toolbar_screen
 * layout's id and CTToolbar's id, default title and profile button.
 */
package com.dalbedor.clubtimmisa.app.widget.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ToolbarScreenBinding;

import com.dalbedor.clubtimmisa.R;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void actionButtonsEmitTheirAction() {
        // actionMain "2" gives the main button action 2 and makes it visible; toolbarTitle fills
        // the title view.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.actionMain, "2")
                .addAttribute(R.attr.toolbarTitle, "Travels")
                .build();
        Toolbar toolbar = new Toolbar(activity, attrs);
        assertEquals(2, toolbar.getActionMain());
        assertEquals("Travels", toolbar.getTvTitle().getText().toString());
        assertEquals(View.VISIBLE, toolbar.getBtnActionMain().getVisibility());

        // The attributes give this button action 5 and group 1.
        ToolbarActionButton save = new ToolbarActionButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.action, "5").addAttribute(R.attr.group, "1").build());
        // addDefaultAction with NoOpActionSetup.INSTANCE routes the button's clicks into the
        // status subject.
        toolbar.addDefaultAction(save, NoOpActionSetup.INSTANCE);
        TestObserver<Object> actions = toolbar.getStatusSubject().test();

        toolbar.getBtnActionMain().performClick();
        save.performClick();

        actions.assertValueCount(2);
        // The main button emits a Toolbar.ActionView carrying action 2, while an added button
        // emits itself, which is checked by identity.
        assertEquals(2, ((Toolbar.ActionView) actions.values().get(0)).getAction());
        assertSame(save, actions.values().get(1));
    }

    @Test
    public void onlyTheVisibleGroupsActionsShow() {
        Toolbar toolbar = new Toolbar(activity, null);
        // Built without attributes and given its action in code, this button keeps its default
        // group, which the assertions below show to be 0.
        ToolbarActionButton edit = new ToolbarActionButton(activity, null);
        edit.setAction(4);
        ToolbarActionButton save = new ToolbarActionButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.toolbarAction, "5").addAttribute(R.attr.group, "1").build());
        assertEquals(5, save.getAction());
        toolbar.addDefaultAction(edit, NoOpActionSetup.INSTANCE);
        toolbar.addDefaultAction(save, NoOpActionSetup.INSTANCE);

        // Buttons whose group matches the visible group are VISIBLE, and all others are GONE;
        // switching groups swaps them.
        toolbar.setVisibleGroup(1);
        assertEquals(View.GONE, edit.getVisibility());
        assertEquals(View.VISIBLE, save.getVisibility());
        toolbar.setVisibleGroup(0);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals(View.GONE, save.getVisibility());
    }

    @Test
    public void layoutIdIsKeptAndCtToolbarShowsItsProfileButton() {
        // toolbar_screen declares its CTToolbar with the id every fragment looks the toolbar up by.
        ToolbarScreenBinding screen = ToolbarScreenBinding.inflate(activity.getLayoutInflater());
        assertEquals(R.id.toolbar, screen.toolbar.getId());
        assertSame(screen.toolbar, screen.getRoot().findViewById(R.id.toolbar));

        // CTToolbar sets its own id and a default title from the toolbar_title string.
        // profileButtonVisible "true" adds the profile button.
        CTToolbar ctToolbar = new CTToolbar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.profileButtonVisible, "true").build());
        assertEquals(R.id.ctToolbar, ctToolbar.getId());
        assertEquals(activity.getString(R.string.toolbar_title), ctToolbar.getTitle());
        View profile = ctToolbar.findViewById(R.id.ctToolbar_btnProfile);
        assertNotNull(profile);
        // The profile button is a Toolbar.ActionView with action 1001, added directly to the
        // CTToolbar.
        assertEquals(1001, ((Toolbar.ActionView) profile).getAction());
        assertSame(ctToolbar, (ViewGroup) profile.getParent());
    }
}
