/*
 * Drives the login activity under Robolectric against the StandInServers rule: a correct log-in,
 * the debug environment switch, the language buttons and a refused password. Each test gets a
 * freshly opened login form from the @Before step. Helper calls in AccountScreens and AppScreens
 * do the tapping and waiting, and start the activities the screens launch. The rule wraps each
 * test, so the servers are already up when openLoginForm runs.
 */
package com.dalbedor.clubtimmisa.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbedor.clubtimmisa.R;

import config.AppConfig;

import org.robolectric.shadows.ShadowActivity;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.StandInServers;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** The login form against the stand-in servers: a member gets in, a wrong password does not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class)
public class LoginActivityTest {
    @Rule
    public final StandInServers servers = new StandInServers();
    private LoginActivity login;

    @Before
    public void openLoginForm() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // openLogin returns the started LoginActivity, and each test reaches the form through it.
        login = AccountScreens.openLogin(context);
    }

    @Test
    public void aMemberLogsInFromTheFormAndTheMainScreenFollows() throws Exception {
        AccountScreens.logIn(login, "ole.olsen@example.com", "Fjeld2025");

        // follow starts the activity that the login screen launched; the cast fails the test if
        // that activity is not the main screen.
        MainActivity main = (MainActivity) AppScreens.follow(login);
        // Logging in finishes the login screen rather than keeping it under the main one.
        assertTrue(login.isFinishing());
        assertTrue(main.authRepository.isLoggedIn());
        // Waits until the main screen has a top fragment, so the test does not end before the main
        // screen has shown its first page.
        AppScreens.await(() -> AccountScreens.top(main) != null);
    }

    @Test
    public void theToolbarsDebugActionOpensTheDebugScreenWhichSwitchesEnvironment() throws Exception {
        // The login screen's toolbar button with the debug action opens the debug screen for a result.
        AccountScreens.tap(login.findViewById(R.id.toolbar), R.id.debugEnvironmentButton);
        // The debug screen is started for a result, so Robolectric records it together with the
        // request code it was given.
        ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(DebugEnvironmentActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(645, opened.requestCode);

        // Robolectric only records the intent, so AppScreens.start launches it to carry on inside
        // the debug screen.
        DebugEnvironmentActivity debug = (DebugEnvironmentActivity) AppScreens.start(opened.intent);
        RecyclerView rows = debug.findViewById(R.id.recycler_view);
        // The rows fill in later, and a tap before the first child exists would find nothing to
        // tap.
        AppScreens.await(() -> rows.getChildCount() > 0);
        // The first row is the CT environment; its button offers the environments.
        AccountScreens.tap(rows.getChildAt(0), R.id.switchRowButton);
        AlertDialog picker = (AlertDialog) AccountScreens.awaitDialog(null);
        ListView list = picker.getListView();
        // The test takes the picker as listing environments in enum order, so TEST's ordinal is
        // both its row position and the id passed to the click.
        int test = AppConfig.CtEnvironment.TEST.ordinal();
        list.performItemClick(list.getAdapter().getView(test, null, list), test, test);
        // Choosing an environment closes the debug screen.
        AppScreens.await(debug::isFinishing);

        // This is the result code that the login screen gets back once the switch is done.
        assertEquals(234, shadowOf(debug).getResultCode());
        // A new AppConfig reads the choice back, so the switch outlives the debug screen and also
        // changes the API base URL.
        AppConfig config = new AppConfig(RuntimeEnvironment.getApplication());
        assertEquals(AppConfig.CtEnvironment.TEST, config.getCtEnvironment());
        assertTrue(config.getApiBaseUrl(), config.getApiBaseUrl().contains("/test/"));
    }

    @Test
    public void aLanguageButtonChangesTheFormsTexts() {
        // The form is the login screen's top fragment, and its view holds the fields and buttons.
        android.view.View form = AccountScreens.top(login).requireView();
        TextView submit = form.findViewById(R.id.submit_button);
        TextView password = form.findViewById(R.id.password_input);
        // The form opens in the device's language, English; the language server serves Danish too.
        assertEquals("Log in", submit.getText().toString());

        // The language button is found by its tag, the language code, and then tapped through its
        // id.
        AccountScreens.tap(form, form.findViewWithTag("da").getId());
        // The texts arrive from the language server, so the test waits for the label to change
        // before reading it.
        AppScreens.await(() -> !submit.getText().toString().equals("Log in"));

        assertEquals("Log ind", submit.getText().toString());
        assertEquals("Adgangskode", password.getHint().toString());
        assertEquals("Opret medlem", ((TextView) form.findViewById(R.id.left_button)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStaysOnTheLoginScreen() {
        AccountScreens.logIn(login, "anna.jensen@example.com", "Kaffe9999");

        Dialog error = AccountScreens.awaitDialog(null);
        // The token server's own description of the refusal, not the HTTP status.
        assertEquals("wrong e-mail or password", AccountScreens.message(error));
        // Analytics gets the failed log-in (the debug build's log).
        assertTrue(org.robolectric.shadows.ShadowLog.getLogs().stream().anyMatch(item -> item.msg.startsWith(
                "Event: Event - type: UserLoggedInFailed, item name: ")));
        // The provider stays logged out, no other screen is started and the login screen stays
        // open.
        assertFalse(login.getLoginProvider().isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
