package app.boardingpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.barcode.BarcodeFragment;
import app.boarding.CheckinBoardingPassFragment;
import app.boarding.CheckinFragment;
import app.boarding.DepartureCountdownFragment;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.StandInServers;
import com.dalbedor.clubtimmisa.app.activity.AccountScreens;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.app.widget.travels.BoardingPassView;
import com.dalbedor.clubtimmisa.model.checkin.CheckinBoardingPassGroup;
import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * Check-in from the front page as members reach it (launched, logged in against the stand-in
 * servers): the front page's child is the one for the member's check-in state; the check-in button
 * checks the passenger in and shows the boarding pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class)
public class BoardingPassFragmentTest {
    @Rule
    public final StandInServers servers = new StandInServers();
    private MainActivity main;

    /** Logs the member in from the app's start and returns the front page's check-in child container. */
    private FragmentContainer frontPageOf(String email, String password) throws ClassNotFoundException {
        main = AccountScreens.openMain(RuntimeEnvironment.getApplication(), email, password);
        return AccountScreens.top(main).requireView().findViewById(R.id.fragment_container);
    }

    @Test
    public void aMemberWithAFlightOpenForCheckinChecksInAndGetsTheBoardingPass() throws Exception {
        // Nivi Kleist flies GL227 Nuuk-Ilulissat in eight hours and is not checked in yet.
        FragmentContainer checkin = frontPageOf("nivi.kleist@example.com", "Qajaq2025");
        Fragment frontPage = AccountScreens.top(main);
        AppScreens.await(() -> checkin.getTopFragment() instanceof CheckinFragment && checkin.getTopFragment().getView() != null);
        AccountScreens.tap(checkin.getTopFragment().requireView(), R.id.button_text_primary_button);

        AppScreens.await(() -> AccountScreens.top(main) instanceof BoardingPassFragment);
        BoardingPassView passView = (BoardingPassView) AccountScreens.top(main).requireView();
        AppScreens.await(() -> passView.getBoardingPassGroup() != null);
        CheckinBoardingPassGroup group = passView.getBoardingPassGroup();
        assertEquals("GL 227", group.getJourneyInfo().getFlight());
        CheckinBoardingPass pass = group.getItems().get(0);
        assertEquals("R3DN6P", pass.getPnr());
        assertEquals("4B", pass.getSeat());
        RecyclerView pages = passView.findViewById(R.id.pagerList);
        AppScreens.await(() -> pages.getChildCount() > 0);
        awaitImage(pages.getChildAt(0).findViewById(R.id.flight_icon), 1);
        // The flight leaves in 8 hours: the pass shows its date, year and all, today or tomorrow.
        LocalDate date = LocalDate.parse(((TextView) pages.getChildAt(0).findViewById(R.id.flight_label_1)).getText().toString(),
                DateTimeFormat.forPattern("dd.MM.yyyy"));
        assertTrue(date.toString(), !date.isBefore(LocalDate.now().minusDays(1)) && !date.isAfter(LocalDate.now().plusDays(1)));

        // A tap on the barcode shows that barcode at full width.
        AccountScreens.tap(pages.getChildAt(0), R.id.flight_icon);
        AppScreens.await(() -> AccountScreens.top(main) instanceof BarcodeFragment);
        BarcodeFragment zoom = (BarcodeFragment) AccountScreens.top(main);
        assertEquals(pass.getBarcode(), zoom.requireArguments().getString("barcode"));
        awaitImage((ImageView) zoom.getZoomView(), main.getResources().getDisplayMetrics().widthPixels);

        // Back on the front page the member is checked in: it shows the boarding pass.
        main.onBackPressed();
        AppScreens.await(() -> AccountScreens.top(main) instanceof BoardingPassFragment);
        main.onBackPressed();
        AppScreens.await(() -> AccountScreens.top(main) == frontPage && frontPage.getView() != null);
        FragmentContainer shown = frontPage.requireView().findViewById(R.id.fragment_container);
        AppScreens.await(() -> shown.getTopFragment() instanceof CheckinBoardingPassFragment
                && shown.getTopFragment().getView() != null);
        BoardingPassView frontPass = (BoardingPassView) shown.getTopFragment().requireView();
        AppScreens.await(() -> frontPass.getBoardingPassGroup() != null);
        assertEquals("GL 227", frontPass.getBoardingPassGroup().getJourneyInfo().getFlight());
    }

    @Test
    public void aMemberFlyingTomorrowSeesTheCountdownToCheckin() throws Exception {
        // Ole Olsen flies in 30 hours; online check-in opens 24 hours before departure.
        FragmentContainer checkin = frontPageOf("ole.olsen@example.com", "Fjeld2025");
        AppScreens.await(() -> checkin.getTopFragment() instanceof DepartureCountdownFragment
                && checkin.getTopFragment().getView() != null);
        TextView countdown = checkin.getTopFragment().requireView().findViewById(R.id.text_rows_footer);
        AppScreens.await(() -> countdown.getText().length() > 0);
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("Online check-in opens in [56] hours\\."));
    }

    /** Waits until the view shows a drawn barcode at least this wide. */
    private static void awaitImage(ImageView view, int minWidth) {
        AppScreens.await(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() >= minWidth);
    }
}
