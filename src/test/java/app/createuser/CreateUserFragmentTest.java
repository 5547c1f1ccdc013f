package app.createuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.StandInServers;
import com.dalbedor.clubtimmisa.app.activity.AccountScreens;
import com.dalbedor.clubtimmisa.app.activity.LoginActivity;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** A new member signs up from the login screen's "create member" form and is let in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class)
public class CreateUserFragmentTest {
    @Rule
    public final StandInServers servers = new StandInServers();
    private LoginActivity login;

    @Before
    public void openLoginForm() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        login = AccountScreens.openLogin(context);
    }

    /** Opens the create-member form from the login form and waits for the country list. */
    static View openForm(LoginActivity login) {
        AccountScreens.tap(AccountScreens.top(login).requireView(), R.id.left_button);
        AppScreens.await(() -> AccountScreens.top(login) instanceof CreateUserFragment
                && ((CreateUserFragment) AccountScreens.top(login)).isCancelable());
        return AccountScreens.top(login).requireView();
    }

    /** Taps the country field and picks the country with this English name from the list. */
    static void pickCountry(View form, String name) {
        AccountScreens.tap(form, R.id.third_edit_text);
        AlertDialog picker = (AlertDialog) AccountScreens.awaitDialog(null);
        ListView list = picker.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof android.widget.TextView && ((android.widget.TextView) row).getText().toString().equals(name)) {
                list.performItemClick(null, i, i);
                AppScreens.await(() -> true);
                return;
            }
        }
        throw new AssertionError("no country " + name);
    }

    /** Opens the form and fills it in for a member in Copenhagen (2300), the terms accepted. */
    private View fillForm(String firstName, String lastName, String email, String password) {
        View form = openForm(login);
        AccountScreens.type(form, R.id.fifth_edit_text, firstName);
        AccountScreens.type(form, R.id.sixth_edit_text, lastName);
        AccountScreens.type(form, R.id.fourth_edit_text, email);
        AccountScreens.type(form, R.id.seventh_edit_text, password);
        pickCountry(form, "Denmark");
        AccountScreens.type(form, R.id.eighth_edit_text, "2300");
        AccountScreens.tap(form, R.id.my_image_button);
        return form;
    }

    @Test
    public void aNewMemberIsCreatedAndLoggedIn() throws Exception {
        View form = fillForm("Nivi", "Lynge", "nivi.lynge@example.com", "Qajaq2026");
        // The password is typed hidden.
        assertTrue(((android.widget.TextView) form.findViewById(R.id.seventh_edit_text)).getTransformationMethod()
                instanceof android.text.method.PasswordTransformationMethod);
        assertEquals("København S", ((android.widget.TextView) form.findViewById(R.id.first_edit_text)).getText().toString());
        assertTrue(form.findViewById(R.id.button).isActivated());
        AccountScreens.tap(form, R.id.button);

        MainActivity main = (MainActivity) AppScreens.follow(login);
        assertTrue(main.authRepository.isLoggedIn());

        // The new member can log in again with the same e-mail and password.
        main.authRepository.logout().subscribe();
        LoginActivity again = (LoginActivity) AppScreens.follow(main);
        AppScreens.await(() -> AccountScreens.top(again) != null);
        AccountScreens.logIn(again, "nivi.lynge@example.com", "Qajaq2026");
        assertTrue(AppScreens.follow(again) instanceof MainActivity);
    }

    @Test
    public void aRefusedSignUpGivesTheFormBack() throws Exception {
        View form = fillForm("Anna", "Jensen", "anna.jensen@example.com", "Kaffe1234");
        AccountScreens.tap(form, R.id.button);

        // The e-mail is a member's already: the refusal is told, and the form can be changed again.
        AccountScreens.awaitDialog(null).dismiss();
        AppScreens.await(() -> form.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        assertTrue(AccountScreens.top(login) instanceof CreateUserFragment);
    }
}
