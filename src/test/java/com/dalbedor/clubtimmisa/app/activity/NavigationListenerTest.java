package com.dalbedor.clubtimmisa.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment;
import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.app.widget.MenuWidget;
import com.dalbedor.clubtimmisa.app.widget.toolbar.CTToolbar;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The default navigation of the main screens' fragments (MainActivity.NavigationListener's
 * DefaultImpls), on a fragment that keeps every default the way the app's fragments do.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationListenerTest {

    /** A main-screen fragment with a CTToolbar (profile button shown) and a menu. */
    public static class ScreenFragment extends BaseFragment<ViewBinding> implements MainActivity.NavigationListener {
        final List<Integer> menuClicks = new ArrayList<>();
        final List<View> menuOrigins = new ArrayList<>();
        CTToolbar toolbar;
        MenuWidget menu;

        @Override
        protected ViewBinding createBinding(LayoutInflater inflater) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            toolbar = new CTToolbar(inflater.getContext(), null);
            toolbar.setId(R.id.toolbar);
            toolbar.setProfileButtonVisible(true);
            root.addView(toolbar);
            menu = new MenuWidget(inflater.getContext(), null);
            root.addView(menu);
            return () -> root;
        }

        @Override
        public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            menu.setup(Arrays.asList(new MenuWidget.OptionItem(MainActivity.MENU_TRAVELS, "Travels", null, null, null, 1.0f, true),
                    new MenuWidget.OptionItem(MainActivity.MENU_FLIGHTS, "Flights", null, null, null, 1.0f, true)));
            attachMenuWidget(menu);
        }

        @Override
        public void setupToolbar(Toolbar toolbar) {
            MainActivity.NavigationListener.DefaultImpls.setupToolbar(this, toolbar);
        }

        @Override
        public void bindToolbar(Toolbar toolbar) {
            MainActivity.NavigationListener.DefaultImpls.bindToolbar(this, toolbar);
        }

        @Override
        public void onMenuItemClick(int id, View view) {
            menuClicks.add(id);
            menuOrigins.add(view);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ScreenFragment open(ContainerTestActivity activity) {
        FragmentContainer container = activity.getFragmentContainer();
        container.add(ScreenFragment.class, t -> Unit.INSTANCE);
        idle();
        return (ScreenFragment) container.getTopFragment();
    }

    @Test
    public void toolbarActionsGoToTheProfileTheScreenOrBack() {
        ContainerTestActivity activity = Robolectric.buildActivity(ContainerTestActivity.class).setup().get();
        activity.getFragmentContainer().replace(ContainerTestActivity.FirstFragment.class);
        idle();
        ScreenFragment screen = open(activity);

        // The profile button opens the profile: onToolbarAction → onMenuItemClick(1001).
        View profile = screen.toolbar.findViewById(R.id.ctToolbar_btnProfile);
        profile.performClick();
        assertEquals(Arrays.asList(MainActivity.MENU_PROFILE), screen.menuClicks);
        assertSame(profile, screen.menuOrigins.get(0));

        // Any other action is a menu entry of its own id.
        Toolbar.ActionView action = (Toolbar.ActionView) profile;
        action.setAction(MainActivity.MENU_ADD_TRAVEL);
        Toolbar.statusSubjectOf(screen.toolbar).onNext(action);
        assertEquals(Arrays.asList(MainActivity.MENU_PROFILE, MainActivity.MENU_ADD_TRAVEL), screen.menuClicks);

        // The back button goes back through the host: the screen is popped.
        screen.toolbar.setActionMain(MainActivity.ACTION_BACK);
        screen.toolbar.getBtnActionMain().performClick();
        idle();
        assertTrue(activity.getFragmentContainer().getTopFragment() instanceof ContainerTestActivity.FirstFragment);
    }

    @Test
    public void menuClicksOpenTheEntryOfTheirId() {
        ContainerTestActivity activity = Robolectric.buildActivity(ContainerTestActivity.class).setup().get();
        ScreenFragment screen = open(activity);

        View flights = screen.menu.getItem(1).getView();
        flights.performClick();

        assertEquals(Arrays.asList(MainActivity.MENU_FLIGHTS), screen.menuClicks);
        assertSame(flights, screen.menuOrigins.get(0));
    }
}
