package app.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.api.CheckinApi;
import app.codes.BarcodeGenerator;
import app.injection.BoardingPassViewInjector;
import app.checkin.BoardingPassRepository;
import app.di.CheckinApiProvider;
import app.di.CheckinGsonProvider;
import app.di.CheckinHttpClientProvider;
import app.di.DayMonthAdapterProvider;
import app.di.LegacyDateTimeAdapterProvider;
import app.di.LocalTimeAdapterProvider;
import app.di.PlainDateTimeAdapterProvider;
import app.di.UserDatabaseProvider;
import app.menu.ScreenHostActivity;
import app.push.MessageReceiver;
import app.repository.Repository;
import app.scheduler.AppSchedulerProvider;
import app.viewmodel.LoadState;
import app.viewmodel.ViewState;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.app.fragment.base.ScreenActivityComponent;
import com.dalbedor.clubtimmisa.app.widget.travels.BoardingPassView;
import com.dalbedor.clubtimmisa.model.checkin.CheckinState;
import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass;
import com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryEntry;
import com.dalbedor.clubtimmisa.model.travels.Airport;
import com.dalbedor.clubtimmisa.model.travels.Travel;
import com.dalbedor.clubtimmisa.service.push.NotificationHandler;
import com.dalbedor.clubtimmisa.viewmodel.implementation.CheckinViewModel;
import com.dalbedor.clubtimmisa.viewmodel.implementation.MessagesViewModel;
import com.selrarel.languagecenter.LanguageCenter;

import config.AppConfig;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The check-in state the front page shows a child for (TravelButtonFragment for None,
 * DepartureCountdownFragment for CheckinPending, CheckinFragment for CheckinAvailable,
 * MessageFragment for CheckinUnavailable, CheckinBoardingPassFragment for BoardingPass,
 * PostTravelFragment for PostTravel), as CheckinViewModel derives it from the member's travels,
 * the check-in provider (a MockWebServer answering as the provider does, at times relative to now),
 * the airport dictionary and the stored boarding passes (the app's Room table). Margins are the
 * configured ones: check-in opens 24 h before departure, the countdown 48 h before, and the
 * post-travel page lasts until 60 min after arrival.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenHostActivity.App.class)
public class CheckinStatesTest {
    private static final String PNR = "KX7Q2M";
    private static final String UCI = "2301A7F40001";

    private final MockWebServer server = new MockWebServer();
    private final List<Travel> travels = new ArrayList<>();
    /** The provider's GetPassenger answer (journey departure, status, checked in, origin). */
    private volatile String identification;
    private volatile String boardingCard;
    private BoardingPassRepository boardingPasses;
    private CheckinViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/checkin/GetPassenger") && identification != null) {
                    return new MockResponse().setBody(identification);
                }
                if (path.startsWith("/checkin/GetBoardingCard") && boardingCard != null) {
                    return new MockResponse().setBody(boardingCard);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        LanguageCenter.initialize(app, server.url("/language/").toString(), "app", "token", false);
        AppConfig config = new AppConfig(app) {
            @Override
            public String getLoggingBaseUrl() {
                return server.url("/checkin/").toString();
            }
        };
        CheckinApi api = CheckinApiProvider.provideCheckinApi(config, CheckinHttpClientProvider.provideHttpClient(config),
                CheckinGsonProvider.provideGson(LegacyDateTimeAdapterProvider.provideAdapter(),
                        PlainDateTimeAdapterProvider.provideAdapter(), DayMonthAdapterProvider.provideAdapter(),
                        LocalTimeAdapterProvider.provideAdapter()));
        List<AirportDictionaryEntry> airports = Arrays.asList(
                new AirportDictionaryEntry("CPH", true, "Copenhagen", "Copenhagen", "Copenhagen", null, null, null),
                new AirportDictionaryEntry("SFJ", false, "Kangerlussuaq", "Kangerlussuaq", "Kangerlussuaq",
                        "Check in at the desk.", "Check in at the desk.", "Check in at the desk."));
        boardingPasses = UserDatabaseProvider.provideDatabase(app).getTravelDao();
        viewModel = new CheckinViewModel(config, api,
                resource(() -> new Repository.Resource<>("travels", Repository.ResourceStatus.SUCCESS, new ArrayList<>(travels))),
                resource(() -> new Repository.Resource<>("airports", Repository.ResourceStatus.SUCCESS, airports)),
                boardingPasses, app.getResources(), new AppSchedulerProvider());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theFrontPageShowsOneChildPerCheckinState() throws Exception {
        FrontPageHost host = Robolectric.buildActivity(FrontPageHost.class).setup().get();
        host.checkin = viewModel;
        host.container().replace(FrontPageFragment.class);
        await(() -> host.container().getTopFragment() instanceof FrontPageFragment
                && host.container().getTopFragment().getView() != null);
        Fragment frontPage = host.container().getTopFragment();
        FragmentContainer children = frontPage.requireView().findViewById(R.id.fragment_container);
        await(() -> children.getTopFragment() instanceof TravelButtonFragment);

        DateTime departure = now().plusHours(30);
        travels.add(travel(departure, departure.plusHours(5)));
        identification = identification(departure, "Open", false, "CPH");
        showsChild(children, DepartureCountdownFragment.class);
        // Check-in opens 24 h before departure: about six hours from now.
        TextView countdown = children.getTopFragment().requireView().findViewById(R.id.text_rows_footer);
        await(() -> countdown.getText().length() > 0);
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("Online check-in opens in [67] hours\\."));

        travels.clear();
        departure = now().plusHours(3);
        travels.add(travel(departure, departure.plusHours(5)));
        identification = identification(departure, "Open", false, "CPH");
        showsChild(children, CheckinFragment.class);
        assertEquals(PNR, children.getTopFragment().requireArguments().getString("pnr"));
        assertEquals("JENSEN", children.getTopFragment().requireArguments().getString("last_name"));

        identification = identification(departure, "Open", false, "SFJ");
        showsChild(children, MessageFragment.class);

        identification = identification(departure, "Open", true, "CPH");
        boardingCard = boardingCard(departure);
        showsChild(children, CheckinBoardingPassFragment.class);

        travels.clear();
        DateTime departed = now().minusHours(2);
        travels.add(travel(departed, now().plusHours(1)));
        identification = identification(departed, "Departed", true, "CPH");
        boardingPasses.saveAsync(Collections.singletonList(pass(departed, now().plusHours(1))))
                .subscribeOn(Schedulers.io()).blockingAwait();
        showsChild(children, PostTravelFragment.class);
    }

    /** The front page re-reads the state (as on resume or a check-in push) and swaps its child. */
    private void showsChild(FragmentContainer children, Class<?> child) throws InterruptedException {
        viewModel.subscribeCheckinState();
        await(() -> child.isInstance(children.getTopFragment()));
    }

    @Test
    public void withoutATravelWithinTwoDaysTheStateIsNoneAndTheProviderIsNotAsked() throws Exception {
        assertEquals(CheckinState.None.INSTANCE, state());

        DateTime departure = now().plusDays(3);
        travels.add(travel(departure, departure.plusHours(5)));
        assertEquals(CheckinState.None.INSTANCE, state());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aDepartureBeyondTheCheckinMarginCountsDown() throws Exception {
        DateTime departure = now().plusHours(30);
        travels.add(travel(departure, departure.plusHours(5)));
        identification = identification(departure, "Open", false, "CPH");

        assertEquals(new CheckinState.CheckinPending(departure), state());
        // The passenger is identified with the travel's first leg's traveller and the booking number.
        RecordedRequest request = server.takeRequest();
        assertTrue(request.getPath(), request.getPath().startsWith(
                "/checkin/GetPassenger?lastname=Jensen&passengerIdentifier=" + UCI + "&PNR=" + PNR + "&callIdentifier="));
    }

    @Test
    public void withinTheCheckinMarginCheckinIsOfferedOnlyForAnOpenJourneyFromAnOnlineAirport() throws Exception {
        DateTime departure = now().plusHours(3);
        travels.add(travel(departure, departure.plusHours(5)));
        Application app = RuntimeEnvironment.getApplication();

        identification = identification(departure, "Open", false, "CPH");
        CheckinState open = state();
        assertTrue(String.valueOf(open), open instanceof CheckinState.CheckinAvailable);
        CheckinState.CheckinAvailable available = (CheckinState.CheckinAvailable) open;
        assertEquals(app.getString(R.string.checkin_available_message_fallback)
                .replace("[FLIGHT]", "GL 781").replace("[ORIGIN]", "Copenhagen"), available.getMessage());
        assertEquals(PNR, available.getPassenger().getPnr());
        assertEquals(UCI, available.getPassenger().getPassengerIdentifier());

        // A journey no longer open gives the closed text (its status-specific key is not translated).
        identification = identification(departure, "Gated", false, "CPH");
        assertEquals(new CheckinState.CheckinUnavailable(app.getString(R.string.checkin_closed_message_fallback)
                .replace("[FLIGHT]", "GL 781").replace("[ORIGIN]", "Copenhagen")), state());

        // An airport without online check-in gives the dictionary's own text.
        identification = identification(departure, "Open", false, "SFJ");
        assertEquals(new CheckinState.CheckinUnavailable("Check in at the desk."), state());

        // A passenger the provider does not find gives its error.
        identification = "{\"token\":\"\",\"primeJourney\":null,\"alternateJourneys\":null,"
                + "\"error\":{\"text\":\"No passenger matches.\",\"code\":\"PAX_NOT_FOUND\",\"type\":\"ERROR\"}}";
        assertEquals(new CheckinState.CheckinUnavailable("No passenger matches."), state());
    }

    @Test
    public void aCheckedInPassengerGetsTheBoardingPassWhichIsStored() throws Exception {
        DateTime departure = now().plusHours(3);
        travels.add(travel(departure, departure.plusHours(5)));
        identification = identification(departure, "Open", true, "CPH");
        boardingCard = boardingCard(departure);

        CheckinState state = state();

        assertTrue(String.valueOf(state), state instanceof CheckinState.BoardingPass);
        CheckinBoardingPass pass = ((CheckinState.BoardingPass) state).getBoardingPasses().getItems().get(0);
        assertEquals("M1JENSEN/ANNA", pass.getBarcode());
        assertTrue(departure.isEqual(pass.getJourneyInfo().getScheduledDeparture()));
        List<CheckinBoardingPass> stored = boardingPasses.getProvider().subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(1, stored.size());
        assertEquals("14C", stored.get(0).getSeat());
    }

    /** The provider's GetBoardingCard answer: Jensen's pass on GL781. */
    private static String boardingCard(DateTime departure) {
        return "{\"title\":\"MRS\",\"surname\":\"JENSEN\",\"givenName\":\"ANNA\",\"pnr\":\"" + PNR + "\","
                + "\"uniqueCustomerIdentifier\":\"" + UCI + "\",\"segments\":[{\"barcode\":\"M1JENSEN/ANNA\","
                + "\"operatingCarrier\":\"GL\",\"flightNumber\":\"781\",\"departureStation\":\"CPH\",\"arrivalStation\":\"SFJ\","
                + "\"departureDate\":\"" + departure.withZone(DateTimeZone.UTC).toString("ddMMM", Locale.ENGLISH) + "\","
                + "\"departureTime\":\"" + departure.withZone(DateTimeZone.UTC).toString("HHmm") + "\",\"cabinClass\":\"Economy\","
                + "\"bookingClass\":\"Y\",\"sequenceNumber\":\"042\",\"seat\":\"14C\"}]}";
    }

    @Test
    public void afterDepartureAStoredBoardingPassGivesThePostTravelPageUntilAnHourAfterArrival() throws Exception {
        DateTime departure = now().minusHours(2);
        DateTime arrival = now().plusHours(1);
        travels.add(travel(departure, arrival));
        identification = identification(departure, "Departed", true, "CPH");
        boardingPasses.saveAsync(Collections.singletonList(pass(departure, arrival))).subscribeOn(Schedulers.io()).blockingAwait();

        assertEquals(CheckinState.PostTravel.INSTANCE, state());

        // Once the hour after arrival is over the pass (saved again, replacing the first) no longer counts.
        travels.clear();
        travels.add(travel(departure, now().plusMinutes(1)));
        boardingPasses.saveAsync(Collections.singletonList(pass(departure, now().minusMinutes(61)))).subscribeOn(Schedulers.io()).blockingAwait();
        assertEquals(CheckinState.None.INSTANCE, state());
    }

    /** Loads the state as the front page does on resume and waits for it. */
    private CheckinState state() throws InterruptedException {
        Object previous = viewModel.getStateSubject().getValue();
        viewModel.subscribeCheckinState();
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ViewState value = (ViewState) viewModel.getStateSubject().getValue();
            if (value != null && value != previous && value.getLoadState() == LoadState.SUCCESS) {
                return (CheckinState) value.getData().getData();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no check-in state");
    }

    private static DateTime now() {
        return DateTime.now(DateTimeZone.UTC).withSecondOfMinute(0).withMillisOfSecond(0);
    }

    /** The member's travel as the travels API gives it: one leg GL781 CPH→SFJ booked for Jensen. */
    private static Travel travel(DateTime departure, DateTime arrival) {
        Airport from = new Airport("CPH", "Copenhagen");
        Airport to = new Airport("SFJ", "Kangerlussuaq");
        Travel leg = new Travel(PNR + "-1", arrival.toLocalDateTime(), arrival, departure.toLocalDateTime(), departure,
                PNR, UCI, "Jensen", departure.minusDays(30), true, true, "GL781", "GL", 285, "Economy", from, to,
                null, true);
        return new Travel(PNR, arrival.toLocalDateTime(), arrival, departure.toLocalDateTime(), departure,
                PNR, UCI, "Jensen", departure.minusDays(30), true, true, "GL781", "GL", 285, "Economy", from, to,
                Collections.singletonList(leg), false);
    }

    /** A GetPassenger answer with one journey GL781 from the origin and the passenger Jensen. */
    private static String identification(DateTime departureUtc, String status, boolean checkedIn, String origin) {
        String departure = departureUtc.toString(DateTimeFormat.forPattern("MM-dd-yyyy HH:mm:ss"));
        String arrival = departureUtc.plusHours(5).toString(DateTimeFormat.forPattern("MM-dd-yyyy HH:mm:ss"));
        String station = "{\"name\":\"%s\",\"fullName\":\"%s\",\"city\":\"%s\",\"code\":\"%s\"}";
        return "{\"token\":\"tok\",\"primeJourney\":[{\"timeStamp\":1,\"flightNr\":\"781\",\"carrier\":\"GL\","
                + "\"station\":{\"from\":" + String.format(station, origin, origin, origin, origin) + ",\"to\":"
                + String.format(station, "GOH", "GOH", "GOH", "GOH") + "},\"status\":\"" + status + "\",\"flightTime\":{"
                + "\"scheduledDeparture\":\"" + departure + "\",\"scheduledArrival\":\"" + arrival + "\","
                + "\"scheduledDepartureUTC\":\"" + departure + "\",\"scheduledArrivalUTC\":\"" + arrival + "\"},"
                + "\"passengers\":[{\"pnr\":\"" + PNR + "\",\"passengerIdentifier\":\"" + UCI + "\",\"passengerFlightIdentifier\":\"PF1\","
                + "\"checkin\":" + checkedIn + ",\"secNr\":\"42\",\"name\":{\"firstName\":\"ANNA\",\"surName\":\"JENSEN\","
                + "\"title\":\"MRS\",\"fullName\":\"ANNA JENSEN\"}}]}]}";
    }

    /** A stored boarding pass for GL781 departing and arriving at these times. */
    private static CheckinBoardingPass pass(DateTime departure, DateTime arrival) {
        return new CheckinBoardingPass(0, "MRS", "JENSEN", "ANNA", PNR, UCI, "M1JENSEN/ANNA", "GL", "GL", "781", "CPH", "SFJ",
                departure.toLocalDate(), departure.toLocalTime(), "Economy", "Y", "042", null, null, null, null, "14C",
                new CheckinBoardingPass.JourneyInfo("GL781", departure, arrival, "Copenhagen", "Kangerlussuaq"));
    }

    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * The main activity's part for the front page: the activity's check-in and messages view
     * models, and AppComponent's injections of the front page and its children.
     */
    public static class FrontPageHost extends ContainerTestActivity implements GeneratedComponentManager<Object> {
        private final Object component = new ScreenActivityComponent<>(FrontPagePart::new);
        CheckinViewModel checkin;
        private MessagesViewModel messages;

        FragmentContainer container() {
            return getFragmentContainer();
        }

        @Override
        public Object generatedComponent() {
            return component;
        }

        @NonNull
        @Override
        public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            return new ViewModelProvider.Factory() {
                @NonNull
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                    if (modelClass == CheckinViewModel.class) {
                        return (T) checkin;
                    }
                    if (messages == null) {
                        messages = new MessagesViewModel(UserDatabaseProvider.provideDatabase(getApplication()).getMessageDao(),
                                new NotificationHandler(getApplication()), new AppSchedulerProvider());
                    }
                    return (T) messages;
                }
            };
        }
    }

    static final class FrontPagePart implements FragmentComponent, ViewComponent, GeneratedComponent, FrontPageListener,
            TravelFragmentListener, DepartureCountdownVisitor, CheckinFragmentVisitor, MessageFragmentVisitor,
            BoardingPassListener, PostTravelListener, BoardingPassViewInjector {
        @Override
        public void injectBoardingPassView(BoardingPassView view) {
            app.widget.BoardingPassViewInjector.injectBarcodeGenerator(view, new BarcodeGenerator(new AppSchedulerProvider()));
        }

        @Override
        public void onFrontPageAttached(FrontPageFragment fragment) {
            FrontPageFragmentInjector.injectMessageReceiver(fragment, new MessageReceiver());
        }

        @Override
        public void visit(DepartureCountdownFragment fragment) {
            DepartureCountdownInjector.injectConfig(fragment, new AppConfig(fragment.requireContext().getApplicationContext()));
            DepartureCountdownInjector.injectSchedulerProvider(fragment, new AppSchedulerProvider());
        }

        @Override
        public void onTravelFragmentReady(TravelButtonFragment fragment) {
        }

        @Override
        public void visit(CheckinFragment fragment) {
        }

        @Override
        public void visit(MessageFragment fragment) {
        }

        @Override
        public void onBoardingPassReady(CheckinBoardingPassFragment fragment) {
        }

        @Override
        public void onPostTravel(PostTravelFragment fragment) {
        }
    }

    private interface ResourceSupplier {
        Repository.Resource get();
    }

    private static Repository resource(ResourceSupplier supplier) {
        return new Repository() {
            @Override
            public Single<Resource> fetch() {
                return get();
            }

            @Override
            public Single<Resource> get() {
                return Single.fromCallable(supplier::get);
            }

            @Override
            public Completable clear() {
                return Completable.complete();
            }
        };
    }
}
