package app.travels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.LoadState;
import app.viewmodel.ViewState;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.StandInServers;
import com.dalbedor.clubtimmisa.app.activity.AccountScreens;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.model.travels.Travel;
import com.dalbedor.clubtimmisa.viewmodel.implementation.UserViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * The add-travel pop-up on the stand-in server: the member types a booking number (PNR) and
 * submits it; the server adds the reservation to the member's travels or refuses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class)
public class AddReservationFragmentTest {
    @Rule
    public final StandInServers servers = new StandInServers();
    private MainActivity activity;
    private AddReservationFragment popUp;

    /** The travels screen from the front page, then its "Add travel" button. */
    @Before
    public void openThePopUp() throws Exception {
        activity = AccountScreens.openMain(RuntimeEnvironment.getApplication(), "anna.jensen@example.com", "Kaffe1234");
        TravelsFragment travels = (TravelsFragment) AccountScreens.openScreen(activity, MainActivity.MENU_TRAVELS);
        await(() -> travels.getChildFragmentManager().findFragmentByTag("f0") != null);
        AccountScreens.tap(travels.getChildFragmentManager().findFragmentByTag("f0").requireView(), R.id.backButton);
        await(() -> AccountScreens.top(activity) instanceof AddReservationFragment
                && ((AddReservationFragment) AccountScreens.top(activity)).getCurrentPage() != null);
        popUp = (AddReservationFragment) AccountScreens.top(activity);
    }

    @Test
    public void aKnownBookingNumberIsAddedToTheMembersTravels() {
        // Z9L4VB is booked in the member's name (Jensen) and belongs to no member yet.
        submit("z9l4vb");

        await(() -> popUp.getCurrentPage() instanceof AddReservationFragment.AddTravelCloseFragment);
        UserViewModel travels = new ViewModelProvider(activity).get(UserViewModel.class);
        travels.loadTravels();
        List<String> pnrs = new ArrayList<>();
        await(() -> {
            ViewState state = (ViewState) travels.getTravels().getValue();
            if (state == null || state.getLoadState() != LoadState.SUCCESS) {
                return false;
            }
            pnrs.clear();
            for (Object travel : (List<?>) state.getData().getData()) {
                pnrs.add(((Travel) travel).getPnr());
            }
            // The screen's earlier list stays until the reload has brought the new one.
            return pnrs.contains("Z9L4VB");
        });
    }

    @Test
    public void theSubmitButtonWaitsForSixCharactersAndAnUnknownBookingNumberShowsNotFound() {
        View form = popUp.getCurrentPage().requireView();
        ((EditText) form.findViewById(R.id.inputField)).setText("ABC12");
        idle();
        assertFalse(form.findViewById(R.id.actionButton).isEnabled());

        // No reservation has this PNR: the server answers 404.
        TextView message = submit("QQ0000");

        await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.add_reservation_not_found_fallback), message.getText().toString());
        assertTrue(popUp.getCurrentPage() instanceof AddReservationFragment.AddTravelFragment);
    }

    @Test
    public void aBookingNumberInAnotherNameShowsTheGeneralError() {
        // B7C1XK is booked for Olsen: the server refuses it with 400.
        TextView message = submit("B7C1XK");

        await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.add_reservation_error_fallback), message.getText().toString());
    }

    @Test
    public void whenTheServerCannotBeReachedTryAgainSendsTheBookingNumberAgainAndCancelGivesUp() {
        servers.get().stop();
        TextView message = submit("Z9L4VB");
        Dialog first = AccountScreens.awaitDialog(null);
        Button tryAgain = first.findViewById(android.R.id.button1);
        assertEquals("Try again", tryAgain.getText().toString());

        // The request goes out once more and fails once more: the question comes again.
        AccountScreens.tap(tryAgain);
        Dialog second = AccountScreens.awaitDialog(first);
        Button cancel = second.findViewById(android.R.id.button3);
        assertEquals("Cancel", cancel.getText().toString());
        AccountScreens.tap(cancel);
        await(() -> message.getVisibility() == View.VISIBLE);
        assertTrue(popUp.getCurrentPage() instanceof AddReservationFragment.AddTravelFragment);
    }

    /** Types the booking number into the form page and taps its button; returns the form's message line. */
    private TextView submit(String pnr) {
        Fragment page = popUp.getCurrentPage();
        View form = page.requireView();
        ((EditText) form.findViewById(R.id.inputField)).setText(pnr);
        idle();
        View button = form.findViewById(R.id.actionButton);
        assertTrue(button.isEnabled());
        AccountScreens.tap(button);
        return form.findViewById(R.id.messageView);
    }

    private static void idle() {
        AppScreens.await(() -> true);
    }

    private static void await(BooleanSupplier condition) {
        AppScreens.await(condition);
    }
}
