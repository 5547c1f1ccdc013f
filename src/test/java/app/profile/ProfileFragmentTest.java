/*
 * Drives the profile screen of a logged-in member through the UI. Before each test the member logs
 * in on LoginActivity, the test follows to MainActivity, and the front page's navigation listener
 * opens the profile once its form cards exist. Views are located by walking the view tree with
 * collect, and every wait goes through AppScreens.await. The tests then edit and save the first
 * name, checking it on the server, or delete the account and check the logout.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.StandInServers;
import com.dalbedor.clubtimmisa.app.activity.AccountScreens;
import com.dalbedor.clubtimmisa.app.activity.LoginActivity;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.form.FormCardView;

/** The profile of a logged-in member: an edit is saved on the server; deleting the account logs out for good. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class)
public class ProfileFragmentTest {
    /**
     * Credentials of the seed member that the test server knows.
     */
    private static final String EMAIL = "anna.jensen@example.com";
    private static final String PASSWORD = "Kaffe1234";
    @Rule
    public final StandInServers servers = new StandInServers();
    private Context context;
    private MainActivity main;
    private ProfileFragment profile;

    @Before
    public void openProfile() throws Exception {
        context = RuntimeEnvironment.getApplication();
        LoginActivity login = AccountScreens.openLogin(context);
        AccountScreens.logIn(login, EMAIL, PASSWORD);
        main = (MainActivity) AppScreens.follow(login);
        // The front page must be on top before it is cast to NavigationListener and handed the
        // profile menu click with its own view.
        AppScreens.await(() -> AccountScreens.top(main) != null);
        Fragment frontPage = AccountScreens.top(main);
        ((MainActivity.NavigationListener) frontPage).onMenuItemClick(MainActivity.MENU_PROFILE, frontPage.requireView());
        // Waiting for at least one FormCardView ensures the form has been built before the tests
        // search it.
        AppScreens.await(() -> AccountScreens.top(main) instanceof ProfileFragment
                && !cards(AccountScreens.top(main).requireView()).isEmpty());
        profile = (ProfileFragment) AccountScreens.top(main);
    }

    @Test
    public void anEditedNameIsSavedAndReadBackFromTheServer() throws Exception {
        // After toolbar action 4, the first-name field is expected to be enabled; action 5 follows
        // the edit and must lead to the new name being saved on the server.
        tapToolbarAction(4);
        // The field is found by its current text, taking the first match in a pre-order walk of
        // the view tree.
        EditText firstName = (EditText) find(profile.requireView(), v -> v instanceof EditText && ((EditText) v).getText().toString().equals("Anna"));
        assertTrue(firstName.isEnabled());
        firstName.setText("Annie");
        tapToolbarAction(5);

        // Polls the member record on the server until its name reads "Annie"; IOException is
        // rethrown as AssertionError because the supplier cannot throw checked exceptions.
        AppScreens.await(() -> {
            try {
                return "Annie".equals(AccountScreens.serverMember(context, EMAIL, PASSWORD).get("name").getAsString());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        // The screen shows the member as reloaded from the server.
        AppScreens.await(() -> firstName.getText().toString().equals("Annie") && !firstName.isEnabled());
    }

    @Test
    public void deletingTheAccountLogsOutAndTheMemberCanNoLongerLogIn() throws Exception {
        // The last ButtonItem found across all cards is taken as the delete button; if there is
        // none, delete stays null and the click below throws.
        FormCardView.ButtonItem delete = null;
        for (FormCardView card : cards(profile.requireView())) {
            for (Object item : card.getItems()) {
                if (item instanceof FormCardView.ButtonItem) delete = (FormCardView.ButtonItem) item;
            }
        }
        delete.getTitleView().performClick();
        // Deleting takes two confirmations: action_button first, then second_action_button once it
        // is shown.
        AppScreens.await(() -> AccountScreens.top(main) instanceof DeleteAccountFragment
                && AccountScreens.top(main).requireView().findViewById(R.id.action_button) != null);
        View pages = AccountScreens.top(main).requireView();
        AccountScreens.tap(pages, R.id.action_button);
        AppScreens.await(() -> pages.findViewById(R.id.second_action_button) != null && pages.findViewById(R.id.second_action_button).isShown());
        AccountScreens.tap(pages, R.id.second_action_button);

        // A one-element array lets the lambda keep the started intent that it polls for.
        Intent[] next = new Intent[1];
        AppScreens.await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        // After the deletion, MainActivity starts LoginActivity and finishes, and the server no
        // longer returns a member for these credentials.
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(AccountScreens.serverMember(context, EMAIL, PASSWORD));
    }

    private void tapToolbarAction(int action) {
        // Matches the toolbar ActionView whose getAction equals action, the first one in tree
        // order.
        View button = find(profile.requireView(), v -> v instanceof Toolbar.ActionView && ((Toolbar.ActionView) v).getAction() == action);
        assertNotNull("toolbar action " + action, button);
        button.performClick();
        AppScreens.await(() -> true);
    }

    private static List<FormCardView> cards(View root) {
        List<FormCardView> cards = new ArrayList<>();
        // The raw List cast lets collect, which takes a List of View, fill a FormCardView list;
        // the instanceof test ensures only FormCardViews are added.
        collect(root, v -> v instanceof FormCardView, (List) cards);
        return cards;
    }

    /**
     * Returns the first match in pre-order, with a parent before its children and children by
     * index, or null when nothing matches.
     */
    private static View find(View root, java.util.function.Predicate<View> test) {
        List<View> found = new ArrayList<>();
        collect(root, test, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Tests the view itself before recursing into each child of a ViewGroup, so matches are
     * collected in pre-order.
     */
    private static void collect(View view, java.util.function.Predicate<View> test, List<View> found) {
        if (test.test(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), test, found);
        }
    }
}
