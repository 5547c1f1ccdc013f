/*
 * Tests the login and create-member forms through AccountScreens helpers that type, tap and wait
 * for dialogs; every test starts from a newly opened LoginActivity. The create-member test fills
 * the form group by group and submits after each step. submitExpecting compares each dialog's
 * message with the localized string or its fallback, and hands the dismissed dialog to the next
 * wait so only a new dialog is accepted. The Greenland test checks that the city picker stays
 * disabled until a known postal code is typed and then lists that code's cities.
 */
package app.createuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.StandInServers;
import com.dalbedor.clubtimmisa.app.activity.AccountScreens;
import com.dalbedor.clubtimmisa.app.activity.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.extensions.StringResources;

/**
 * The rules of the account forms as the screens apply them (the validators themselves are in
 * ValidatorsTest, the profile's postal rule in ProfilePostalCodeRuleTest): the login button, the
 * order of the create-member checks, and the Greenland postal code to city list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class)
public class AccountFormRulesTest {
    @Rule
    public final StandInServers servers = new StandInServers();
    private LoginActivity login;

    @Before
    public void openLoginForm() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        login = AccountScreens.openLogin(context);
    }

    @Test
    public void loginButtonNeedsAValidEmailAndAPassword() {
        View form = AccountScreens.top(login).requireView();
        View button = form.findViewById(R.id.submit_button);
        // Each row holds email, password and the expected enabled state. The rows cover an email
        // without a top-level domain, an empty password, a blank password, and an email with
        // surrounding spaces that still enables the button.
        String[][] cases = {
                {"anna.jensen@example", "Kaffe1234", "false"},
                {"anna.jensen@example.com", "", "false"},
                {"anna.jensen@example.com", "   ", "false"},
                {"  anna.jensen@example.com ", "Kaffe1234", "true"},
        };
        // Both fields are retyped every round, so the button state reflects only the current row.
        for (String[] c : cases) {
            AccountScreens.type(form, R.id.email_input, c[0]);
            AccountScreens.type(form, R.id.password_input, c[1]);
            assertEquals(c[0] + " / '" + c[1] + "'", Boolean.parseBoolean(c[2]), button.isEnabled());
        }
    }

    @Test
    public void createMemberReportsTheFirstMissingFieldInOrder() {
        View form = CreateUserFragmentTest.openForm(login);
        // On the blank form the first check to fail is first name; null as previous lets the first
        // dialog found count.
        Dialog last = submitExpecting(form, null, R.string.validation_first_name_missing, R.string.validation_first_name_missing_fallback);
        AccountScreens.type(form, R.id.fifth_edit_text, "Nivi");
        AccountScreens.type(form, R.id.sixth_edit_text, "Lynge");
        AccountScreens.type(form, R.id.fourth_edit_text, "nivi.lynge@example.com");
        AccountScreens.type(form, R.id.seventh_edit_text, "Qajaq2026");
        // With names, email and password filled in, the next check to fail is country; postal code
        // presence, postal code validity and terms follow in that order.
        last = submitExpecting(form, last, R.string.validation_country_missing, R.string.validation_country_missing_fallback);
        CreateUserFragmentTest.pickCountry(form, "Denmark");
        last = submitExpecting(form, last, R.string.validation_postal_code_missing, R.string.validation_postal_code_missing_fallback);
        // Denmark rejects 9999 as invalid and accepts 2300, which leaves only the terms unmet.
        AccountScreens.type(form, R.id.eighth_edit_text, "9999");
        last = submitExpecting(form, last, R.string.validation_postal_code_invalid, R.string.validation_postal_code_invalid_fallback);
        AccountScreens.type(form, R.id.eighth_edit_text, "2300");
        // The submit button is not activated while the terms are unaccepted, yet the tap in
        // submitExpecting still runs the checks and reports the terms.
        assertFalse(form.findViewById(R.id.button).isActivated());
        submitExpecting(form, last, R.string.validation_terms_not_accepted, R.string.validation_terms_not_accepted_fallback);
    }

    @Test
    public void greenlandPostalCodeOffersItsCities() {
        View form = CreateUserFragmentTest.openForm(login);
        CreateUserFragmentTest.pickCountry(form, "Greenland");
        TextView cityList = form.findViewById(R.id.second_edit_text);
        assertEquals(View.GONE, form.findViewById(R.id.first_edit_text).getVisibility());
        AccountScreens.type(form, R.id.eighth_edit_text, "9999");
        // 9999 is not a known Greenland code, so the city field stays disabled; 3900 enables it.
        assertFalse(cityList.isEnabled());

        AccountScreens.type(form, R.id.eighth_edit_text, "3900");
        assertTrue(cityList.isEnabled());
        AccountScreens.tap(form, R.id.second_edit_text);
        AlertDialog cities = (AlertDialog) AccountScreens.awaitDialog(null);
        ListView list = cities.getListView();
        // Code 3900 gives two cities. The click picks position 1 with id 1, and the field then
        // shows that city's name.
        assertEquals(2, list.getAdapter().getCount());
        View kapisillit = list.getAdapter().getView(1, null, list);
        assertEquals("Kapisillit", ((TextView) kapisillit).getText().toString());
        list.performItemClick(kapisillit, 1, 1);
        AppScreens.await(() -> true);
        assertEquals("Kapisillit", cityList.getText().toString());
    }

    /**
     * Returns the dismissed dialog so the next call can pass it as previous and wait for a
     * different one.
     */
    private static Dialog submitExpecting(View form, Dialog previous, int key, int fallback) {
        AccountScreens.tap(form, R.id.button);
        Dialog dialog = AccountScreens.awaitDialog(previous);
        assertEquals(StringResources.getString(key, fallback), AccountScreens.message(dialog));
        dialog.dismiss();
        return dialog;
    }
}
