/*
 * Checks the main screen after a member has logged in against the StandInServers rule. The tests
 * cover the fragment each menu id opens, the toolbar's side menu and profile buttons, screen-view
 * logging, and logging out to the login screen before a second member logs in. The @Before step
 * reaches MainActivity through AccountScreens.openMain with the seed credentials. The helpers top
 * and backTo read and unwind the activity's FragmentContainer, so each test can come back to the
 * same front page between screens.
 */
package com.dalbedor.clubtimmisa.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.StandInServers;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.app.widget.MenuWidget;

import app.boarding.DepartureCountdownFragment;
import app.menu.MenuFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;


/**
 * The main screen as a member reaches it: launched, sent to the login screen, logged in as the
 * seed member against the stand-in servers, and back to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class)
public class MainActivityTest {
    /**
     * These are the credentials of the seed member. That member is checked in, which the
     * boarding-passes entry relies on.
     */
    private static final String EMAIL = "anna.jensen@example.com";
    private static final String PASSWORD = "Kaffe1234";

    @Rule
    public final StandInServers servers = new StandInServers();
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        main = AccountScreens.openMain(context, EMAIL, PASSWORD);
    }

    /**
     * Returns the fragment on top of the main screen's container; the tests compare it by
     * identity.
     */
    private Fragment top() {
        return main.getFragmentContainer().getTopFragment();
    }

    /** Goes back (the device's back button) until the front page shows again. */
    private void backTo(Fragment frontPage) {
        // The loop compares by identity, so it stops at that very front-page instance and not at
        // another fragment of the same class.
        while (top() != frontPage) {
            main.onBackPressed();
            // Awaits a condition that already holds, which gives the back press a turn to settle
            // before top() is read again.
            AppScreens.await(() -> true);
        }
    }

    @Test
    public void theMainScreenShowsTheFrontPageAndEachMenuEntryOpensItsScreen() {
        // After the log-in the main screen starts on the front page, and each loop below returns
        // to it.
        assertEquals("app.boarding.FrontPageFragment", top().getClass().getName());
        Fragment frontPage = top();

        // A LinkedHashMap keeps insertion order, so the screens open in this sequence and a
        // failure names the first id whose class is wrong.
        Map<Integer, String> screens = new LinkedHashMap<>();
        screens.put(MainActivity.MENU_BOOK, "com.dalbedor.clubtimmisa.app.fragment.book.BookFragment");
        screens.put(MainActivity.MENU_MAGAZINES, "app.fragment.injection.MagazinesFragment");
        screens.put(MainActivity.MENU_TRAVELS, "app.travels.TravelsFragment");
        screens.put(MainActivity.MENU_FLIGHTS, "app.flights.FlightsFragment2");
        screens.put(MainActivity.MENU_ADVANTAGES, "app.advantages.AdvantagesFragment");
        screens.put(MainActivity.MENU_CONTACT, "contact.ContactHelpFragment");
        screens.put(MainActivity.MENU_ABOUT, "app.menu.AboutFragment");
        screens.put(MainActivity.MENU_PROFILE, "app.profile.ProfileFragment");
        for (Map.Entry<Integer, String> entry : screens.entrySet()) {
            // Opening a screen pushes it over the front page. backTo then unwinds it, so each
            // entry starts from the same state.
            Fragment screen = AccountScreens.openScreen(main, entry.getKey());
            assertEquals("menu id " + entry.getKey(), entry.getValue(), screen.getClass().getName());
            backTo(frontPage);
        }

        // The member is checked in, so the front page's menu offers the boarding passes: the entry
        // opens the travels screen on its boarding-passes page.
        Fragment passes = AccountScreens.openScreen(main, MainActivity.MENU_BOARDING_PASSES);
        assertEquals("app.travels.TravelsFragment", passes.getClass().getName());
        // Current item 1 means the pager opened on its boarding-passes page and not on
        // ViewPager2's default page 0.
        assertEquals(1, ((ViewPager2) passes.requireView().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void theFrontPagesToolbarOpensTheSideMenuAndTheProfileAndTheirMainButtonsGoBack() {
        Fragment frontPage = top();
        // The menu button opens the side menu: every main screen, then log out; its close button returns.
        AccountScreens.tap(frontPage.requireView(), R.id.ctToolbarActionMain);
        // The test waits for the fragment's view as well as a new top, because the menu widget is
        // looked up in that view next.
        AppScreens.await(() -> top() != frontPage && top().getView() != null);
        assertEquals("app.menu.MenuFragment", top().getClass().getName());
        MenuWidget menu = top().requireView().findViewById(R.id.menuWidget);
        List<Integer> ids = new ArrayList<>();
        // Ids are taken in the order of menu_screen_ids and kept only when the side menu has an
        // entry for them. The expected list therefore checks both which entries show and their
        // order.
        for (int id : main.getResources().getIntArray(R.array.menu_screen_ids)) {
            if (AccountScreens.menuEntry(menu, id) != null) {
                ids.add(id);
            }
        }
        assertEquals(List.of(MainActivity.MENU_TRAVELS, MainActivity.MENU_FLIGHTS, MainActivity.MENU_BOOK, MainActivity.MENU_ADVANTAGES,
                MainActivity.MENU_MAGAZINES, MainActivity.MENU_PROFILE, MainActivity.MENU_CONTACT, MainActivity.MENU_ABOUT,
                MenuFragment.MENU_LOGOUT), ids);
        // The same toolbar action id serves as the side menu's close button, which returns to the
        // same front-page instance.
        AccountScreens.tap(top().requireView(), R.id.ctToolbarActionMain);
        AppScreens.await(() -> top() == frontPage);

        // The profile button opens the profile; its back button returns.
        AccountScreens.tap(frontPage.requireView(), R.id.ctToolbar_btnProfile);
        AppScreens.await(() -> top() != frontPage && top().getView() != null);
        assertEquals("app.profile.ProfileFragment", top().getClass().getName());
        // On the profile screen the main toolbar action works as back.
        AccountScreens.tap(top().requireView(), R.id.ctToolbarActionMain);
        AppScreens.await(() -> top() == frontPage);
    }

    @Test
    public void theScreensAMemberOpensAreLoggedAsScreenViews() {
        Fragment frontPage = top();
        for (int menuId : new int[] {MainActivity.MENU_CONTACT, MainActivity.MENU_ADVANTAGES}) {
            // The fragment's toString is the text that the log line carries after "fragment=".
            String screen = "fragment=" + AccountScreens.openScreen(main, menuId);
            // The debug build's log, as the console shows it.
            assertTrue(screen, ShadowLog.getLogs().stream()
                    .anyMatch(item -> item.msg.startsWith("Screen view: ") && item.msg.contains(screen)));
            backTo(frontPage);
        }
    }

    @Test
    public void logOutInTheSideMenuReturnsToTheLoginScreenWithItsMessage() throws Exception {
        AccountScreens.tap(top().requireView(), R.id.ctToolbarActionMain);
        // Waits by type and for the view, because the menu widget is read from that view right
        // after.
        AppScreens.await(() -> top() instanceof MenuFragment && top().getView() != null);
        AccountScreens.tap(AccountScreens.menuEntry(top().requireView().findViewById(R.id.menuWidget), MenuFragment.MENU_LOGOUT).getView());

        // A one-slot array lets the lambda store the intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue, so the test keeps the
        // one it got instead of asking again.
        AppScreens.await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(main.authRepository.isLoggedIn());
        // Only the extra's presence is checked here; its text is later compared with the dialog on
        // the login screen.
        String message = next[0].getStringExtra("logout_message");
        assertNotNull(message);
        assertTrue(main.isFinishing());
        // The system destroys the finished screen.
        AppScreens.close(main);

        // Starting the recorded intent makes the log-out message the login screen's latest dialog.
        LoginActivity login = (LoginActivity) AppScreens.start(next[0]);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The message is cancelable: the device's back closes it.
        assertEquals("Log in again", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.onBackPressed();
        // Back dismisses the dialog, which shows that the message is cancelable.
        assertFalse(dialog.isShowing());

        // Ole Olsen logs in on the same device: his front page counts down to his check-in and
        // shows no boarding pass of Anna's.
        AppScreens.await(() -> AccountScreens.top(login) != null && AccountScreens.top(login).getView() != null);
        // A second member logs in on the same app instance, right after the first member logged
        // out.
        AccountScreens.logIn(login, "ole.olsen@example.com", "Fjeld2025");
        MainActivity ole = (MainActivity) AppScreens.follow(login);
        // Waits for the new main screen's front page and its view before reading its inner
        // container.
        AppScreens.await(() -> AccountScreens.top(ole) != null && AccountScreens.top(ole).getView() != null);
        // The front page holds its own FragmentContainer, and the fragment on top of it shows the
        // check-in state.
        FragmentContainer checkin = AccountScreens.top(ole).requireView().findViewById(R.id.fragment_container);
        // The inner container can switch fragments after it loads, so the test waits for the
        // countdown instead of asserting at once.
        AppScreens.await(() -> checkin.getTopFragment() instanceof DepartureCountdownFragment);
    }
}
