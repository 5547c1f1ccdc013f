package app.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/**
 * The front page's check-in child for the states the members reach from the app's start (launched,
 * logged in against the stand-in servers) besides check-in available and the countdown
 * (BoardingPassFragmentTest): check-in unavailable at an airport without online check-in, and a
 * checked-in member's boarding pass, which after departure gives the post-travel page (the pass
 * stored on the device) and, once the travel is over, the travel button. Time passing on the device
 * is the device's clock moved on (the app reads it through Joda-Time); the stand-in server keeps the
 * real time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckinStatesTest {
    @Rule
    public final StandInServers servers = new StandInServers();
    private MainActivity main;

    @After
    public void stopServer() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Logs the member in from the app's start and returns the front page's check-in child container. */
    private FragmentContainer frontPageOf(String email, String password) throws ClassNotFoundException {
        main = AccountScreens.openMain(RuntimeEnvironment.getApplication(), email, password);
        return AccountScreens.top(main).requireView().findViewById(R.id.fragment_container);
    }

    @Test
    public void aMemberFlyingFromAnAirportWithoutOnlineCheckinIsToldToCheckInAtTheAirport() throws Exception {
        // Malik Heilmann flies GL451 Keflavik-Nuuk in eight hours; Keflavik has no online check-in.
        FragmentContainer checkin = frontPageOf("malik.heilmann@example.com", "Nunatak2025");
        AppScreens.await(() -> checkin.getTopFragment() instanceof MessageFragment && checkin.getTopFragment().getView() != null);
        assertTrue(String.valueOf(AppScreens.texts(checkin.getTopFragment().requireView())),
                AppScreens.texts(checkin.getTopFragment().requireView()).contains(
                        "Online check-in is not available from Keflavik. Please check in at the airport."));
    }

    @Test
    public void aCheckedInMembersBoardingPassGivesWayToThePostTravelPageAtDepartureAndToTheTravelButtonAfterTheTravel() throws Exception {
        // Aviaja Lynge is checked in on GL229 Ilulissat-Nuuk, leaving ten minutes after the server's start.
        FragmentContainer checkin = frontPageOf("aviaja.lynge@example.com", "Tupilak2025");
        AppScreens.await(() -> checkin.getTopFragment() instanceof CheckinBoardingPassFragment
                && checkin.getTopFragment().getView() != null);
        BoardingPassView passView = (BoardingPassView) checkin.getTopFragment().requireView();
        AppScreens.await(() -> passView.getBoardingPassGroup() != null);
        CheckinBoardingPassGroup group = passView.getBoardingPassGroup();
        assertEquals("GL 229", group.getJourneyInfo().getFlight());
        CheckinBoardingPass pass = group.getItems().get(0);
        assertEquals("2C", pass.getSeat());

        // The pass shows a barcode image of its barcode data, at the configured size.
        RecyclerView pages = passView.findViewById(R.id.pagerList);
        AppScreens.await(() -> pages.getChildCount() > 0);
        ImageView barcode = pages.getChildAt(0).findViewById(R.id.flight_icon);
        AppScreens.await(() -> barcode.getDrawable() instanceof BitmapDrawable);
        Bitmap image = ((BitmapDrawable) barcode.getDrawable()).getBitmap();
        assertEquals(main.getResources().getInteger(2131427336), image.getWidth());
        assertEquals(pass.getBarcode(), decode(image));

        // A minute after departure, back in the app, the front page has the post-travel page: the pass stored on the device.
        DateTime departure = group.getJourneyInfo().getScheduledDeparture();
        DateTime arrival = group.getJourneyInfo().getScheduledArrival();
        DateTimeUtils.setCurrentMillisOffset(departure.plusMinutes(1).getMillis() - System.currentTimeMillis());
        AppScreens.leaveAndReturn(main);
        AppScreens.await(() -> checkin.getTopFragment() instanceof PostTravelFragment && checkin.getTopFragment().getView() != null);

        // An hour after arrival the travel is over: the front page has the travel button (no travel to check in for).
        DateTimeUtils.setCurrentMillisOffset(arrival.plusMinutes(61).getMillis() - System.currentTimeMillis());
        AppScreens.leaveAndReturn(main);
        AppScreens.await(() -> checkin.getTopFragment() instanceof TravelButtonFragment && checkin.getTopFragment().getView() != null);
    }

    private static String decode(Bitmap image) throws Exception {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
    }
}
