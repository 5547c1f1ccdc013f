/*
 * Walks the forgot-password flow through the UI. The email is typed on the login form,
 * right_button opens ResetPasswordFragment, and requesting a code makes the server record one. The
 * test reads that code back through lastResetCode, types it with a new password and returns to
 * LoginFragment. There the old password must produce a dialog, while the new one reaches
 * MainActivity.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.StandInServers;
import com.dalbedor.clubtimmisa.app.activity.AccountScreens;
import com.dalbedor.clubtimmisa.app.activity.LoginActivity;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** "Forgot password" from the login form: the mailed code sets a new password, which then lets the member in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class)
public class ResetPasswordFragmentTest {
    /**
     * Email of the seed member on the test server.
     */
    private static final String EMAIL = "anna.jensen@example.com";
    @Rule
    public final StandInServers servers = new StandInServers();

    @Test
    public void theMailedCodeChangesThePassword() throws Exception {
        LoginActivity login = AccountScreens.openLogin(RuntimeEnvironment.getApplication());
        View form = AccountScreens.top(login).requireView();
        AccountScreens.type(form, R.id.email_input, EMAIL);
        AccountScreens.tap(form, R.id.right_button);
        // Waits until the reset screen is on top and its email field exists before that field is
        // read.
        AppScreens.await(() -> AccountScreens.top(login) instanceof ResetPasswordFragment
                && AccountScreens.top(login).requireView().findViewById(R.id.editText) != null);
        View reset = AccountScreens.top(login).requireView();
        // The e-mail typed on the login form is carried over.
        assertEquals(EMAIL, ((TextView) reset.findViewById(R.id.editText)).getText().toString());

        // Requests the code, then waits until the server has recorded a code for this email and
        // the code field is present.
        AccountScreens.tap(reset, R.id.button);
        AppScreens.await(() -> servers.get().lastResetCode(EMAIL) != null && reset.findViewById(R.id.firstField) != null);
        String code = servers.get().lastResetCode(EMAIL);
        AccountScreens.type(reset, R.id.firstField, code);
        AccountScreens.type(reset, R.id.secondField, "Snestorm42");
        // After the submit, buttonBarButton must become visible; tapping it returns to the login
        // form.
        AccountScreens.tap(reset, R.id.submitButton);
        AppScreens.await(() -> reset.findViewById(R.id.buttonBarButton) != null
                && reset.findViewById(R.id.buttonBarButton).isShown());
        AccountScreens.tap(reset, R.id.buttonBarButton);
        AppScreens.await(() -> AccountScreens.top(login) instanceof app.createuser.LoginFragment);

        // The old password no longer works; the new one does.
        AccountScreens.logIn(login, EMAIL, "Kaffe1234");
        // The old password produces a dialog, which is dismissed before the new password is tried.
        assertNotNull(AccountScreens.awaitDialog(null));
        AccountScreens.awaitDialog(null).dismiss();
        AccountScreens.logIn(login, EMAIL, "Snestorm42");
        // follow returns the next started activity, which must be MainActivity for the new
        // password.
        assertTrue(AppScreens.follow(login) instanceof MainActivity);
    }
}
