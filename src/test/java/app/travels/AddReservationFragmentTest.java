package app.travels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.LoadState;
import app.viewmodel.ViewState;

import app.menu.ScreenHostActivity;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.model.travels.Travel;
import com.dalbedor.clubtimmisa.viewmodel.implementation.UserViewModel;
import com.selrarel.languagecenter.LanguageCenter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.StandInServer;

/**
 * The add-travel pop-up on the stand-in server: the member types a booking number (PNR) and
 * submits it; the server adds the reservation to the member's travels or refuses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenHostActivity.App.class)
public class AddReservationFragmentTest {
    private StandInServer server;
    private TravelsHost.HostActivity activity;
    private AddReservationFragment popUp;

    @Before
    public void openThePopUp() throws Exception {
        server = StandInServer.start(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.config_server_port));
        activity = Robolectric.buildActivity(TravelsHost.HostActivity.class).setup().get();
        LanguageCenter.initialize(activity, server.url(""), "app", "token", false);
        activity.logIn("anna.jensen@example.com", "Kaffe1234");
        FragmentContainer container = activity.getFragmentContainer();
        container.replace(AddReservationFragment.class);
        await(() -> container.getTopFragment() instanceof AddReservationFragment
                && ((AddReservationFragment) container.getTopFragment()).getCurrentPage() != null);
        popUp = (AddReservationFragment) container.getTopFragment();
    }

    @After
    public void stopServer() {
        server.stop();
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
            return true;
        });
        assertTrue(pnrs.toString(), pnrs.contains("Z9L4VB"));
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

    /** Types the booking number into the form page and taps its button; returns the form's message line. */
    private TextView submit(String pnr) {
        Fragment page = popUp.getCurrentPage();
        View form = page.requireView();
        ((EditText) form.findViewById(R.id.inputField)).setText(pnr);
        idle();
        View button = form.findViewById(R.id.actionButton);
        assertTrue(button.isEnabled());
        button.performClick();
        return form.findViewById(R.id.messageView);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
