package com.dalbedor.clubtimmisa.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.StandInServer;

/**
 * The main screen as a member reaches it: launched, sent to the login screen, logged in as the
 * seed member against the stand-in servers, and back to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class)
public class MainActivityTest {
    private static final String EMAIL = "anna.jensen@example.com";
    private static final String PASSWORD = "Kaffe1234";

    private StandInServer server;
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = StandInServer.start(context.getResources().getInteger(R.integer.config_server_port));
        LoginActivity login = (LoginActivity) AppScreens.follow(
                AppScreens.launch(context));
        login.getLoginProvider().logIn(EMAIL, PASSWORD).subscribe();
        // After the log-in the login screen loads the member and opens the main screen.
        main = (MainActivity) AppScreens.follow(login);
        AppScreens.await(() -> top() != null);
    }

    @After
    public void stopServers() {
        server.stop();
    }

    private Fragment top() {
        return main.getFragmentContainer().getTopFragment();
    }

    @Test
    public void theMainScreenShowsTheFrontPageAndEachMenuEntryOpensItsScreen() {
        assertEquals("app.boarding.FrontPageFragment", top().getClass().getName());
        MainActivity.NavigationListener frontPage = (MainActivity.NavigationListener) top();

        Map<Integer, String> screens = new LinkedHashMap<>();
        screens.put(MainActivity.MENU_BOOK, "com.dalbedor.clubtimmisa.app.fragment.book.BookFragment");
        screens.put(MainActivity.MENU_MAGAZINES, "app.fragment.injection.MagazinesFragment");
        screens.put(MainActivity.MENU_TRAVELS, "app.travels.TravelsFragment");
        screens.put(MainActivity.MENU_FLIGHTS, "app.flights.FlightsFragment2");
        screens.put(MainActivity.MENU_ADVANTAGES, "app.advantages.AdvantagesFragment");
        screens.put(MainActivity.MENU_BOARDING_PASSES, "app.travels.TravelsFragment");
        screens.put(MainActivity.MENU_CONTACT, "contact.ContactHelpFragment");
        screens.put(MainActivity.MENU_ADD_TRAVEL, "app.travels.AddReservationFragment");
        screens.put(MainActivity.MENU_ABOUT, "app.menu.AboutFragment");
        screens.put(MainActivity.MENU_PROFILE, "app.profile.ProfileFragment");
        FragmentContainer container = main.getFragmentContainer();
        for (Map.Entry<Integer, String> entry : screens.entrySet()) {
            frontPage.onMenuItemClick(entry.getKey(), ((Fragment) frontPage).requireView());
            AppScreens.await(() -> top() != frontPage);
            assertEquals("menu id " + entry.getKey(), entry.getValue(), top().getClass().getName());
            if (entry.getKey() == MainActivity.MENU_TRAVELS || entry.getKey() == MainActivity.MENU_BOARDING_PASSES) {
                // The boarding-passes entry opens the travels screen on its boarding-passes page.
                ViewPager2 pages = top().requireView().findViewById(R.id.pager);
                assertEquals(entry.getKey() == MainActivity.MENU_BOARDING_PASSES ? 1 : 0, pages.getCurrentItem());
            }
            container.pop();
            AppScreens.await(() -> top() == frontPage);
        }
    }

    @Test
    public void theFrontPagesToolbarOpensTheSideMenuAndTheProfileAndTheirMainButtonsGoBack() {
        Fragment frontPage = top();
        // The menu button opens the side menu; its close button returns.
        AccountScreens.tap(frontPage.requireView(), R.id.ctToolbarActionMain);
        AppScreens.await(() -> top() != frontPage);
        assertEquals("app.menu.MenuFragment", top().getClass().getName());
        AccountScreens.tap(top().requireView(), R.id.ctToolbarActionMain);
        AppScreens.await(() -> top() == frontPage);

        // The profile button opens the profile; its back button returns.
        AccountScreens.tap(frontPage.requireView(), R.id.ctToolbar_btnProfile);
        AppScreens.await(() -> top() != frontPage);
        assertEquals("app.profile.ProfileFragment", top().getClass().getName());
        AccountScreens.tap(top().requireView(), R.id.ctToolbarActionMain);
        AppScreens.await(() -> top() == frontPage);
    }

    @Test
    public void theScreensAMemberOpensAreLoggedAsScreenViews() {
        MainActivity.NavigationListener frontPage = (MainActivity.NavigationListener) top();
        for (int menuId : new int[] {MainActivity.MENU_CONTACT, MainActivity.MENU_ADVANTAGES}) {
            frontPage.onMenuItemClick(menuId, ((Fragment) frontPage).requireView());
            AppScreens.await(() -> top() != frontPage);
            String screen = "fragment=" + top();
            // The debug build's log, as the console shows it.
            assertTrue(screen, ShadowLog.getLogs().stream()
                    .anyMatch(item -> item.msg.startsWith("Screen view: ") && item.msg.contains(screen)));
            main.getFragmentContainer().pop();
            AppScreens.await(() -> top() == frontPage);
        }
    }

    @Test
    public void aLogoutReturnsToTheLoginScreenWithItsMessage() throws Exception {
        main.authRepository.logout().subscribe();

        Intent[] next = new Intent[1];
        AppScreens.await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        String message = next[0].getStringExtra("logout_message");
        assertNotNull(message);
        assertTrue(main.isFinishing());

        AppScreens.start(next[0]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
