/*
 * Checks how CheckinViewModel picks its check-in state. The view model is built against a
 * MockWebServer, which answers GetPassenger from the mutable identification field. Travels and
 * airports come from stub repositories, and stored passes come from the app's database. Each test
 * sets up travels, the GetPassenger body and stored passes with times relative to a
 * minute-truncated UTC now. It then calls state(), which starts a state load and polls the view
 * model's state subject until a new successful value appears. The last test skips the view model:
 * it parses a journey and checks the boarding pass request built for a second passenger.
 */
package app.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.api.CheckinApi;
import app.checkin.BoardingPassRepository;
import app.di.CheckinApiProvider;
import app.di.CheckinGsonProvider;
import app.di.CheckinHttpClientProvider;
import app.di.DayMonthAdapterProvider;
import app.di.LegacyDateTimeAdapterProvider;
import app.di.LocalTimeAdapterProvider;
import app.di.PlainDateTimeAdapterProvider;
import app.di.UserDatabaseProvider;
import app.repository.Repository;
import app.scheduler.AppSchedulerProvider;
import app.viewmodel.LoadState;
import app.viewmodel.ViewState;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.model.checkin.CheckinJourney;
import com.dalbedor.clubtimmisa.model.checkin.CheckinState;
import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass;
import com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryEntry;
import com.dalbedor.clubtimmisa.model.travels.Airport;
import com.dalbedor.clubtimmisa.model.travels.Travel;
import com.dalbedor.clubtimmisa.service.request.GetBoardingPassRequest;
import com.dalbedor.clubtimmisa.viewmodel.implementation.CheckinViewModel;
import com.selrarel.languagecenter.LanguageCenter;

import config.AppConfig;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules by which CheckinViewModel derives the check-in state from the member's travels, the
 * check-in provider (a MockWebServer answering as the provider does, at times relative to now), the
 * airport dictionary and the stored boarding passes (the app's Room table), for the cases the seed
 * members do not give (CheckinStatesTest and BoardingPassFragmentTest show the states from the app's
 * start). Margins are the configured ones: check-in opens 24 h before departure, the countdown 48 h
 * before, and the post-travel page lasts until 60 min after arrival.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinRulesTest {
    /**
     * The same booking reference and passenger identifier go into the travel, the GetPassenger
     * answer and the stored pass, so all three describe one passenger; the check-in available test
     * reads both back from the offered passenger.
     */
    private static final String PNR = "KX7Q2M";
    private static final String UCI = "2301A7F40001";

    /**
     * Started in setUp and shut down in tearDown; its URL is the base for both the language center
     * (/language/) and the check-in API (/checkin/).
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Tests may add or clear travels after the view model exists: the travels repository copies
     * this list into a new ArrayList on every get, so each load sees its current contents.
     */
    private final List<Travel> travels = new ArrayList<>();
    /** The provider's GetPassenger answer (journey departure, status, checked in, origin). */
    private volatile String identification;
    private BoardingPassRepository boardingPasses;
    private CheckinViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        // Only paths starting with /checkin/GetPassenger get a body, and only once a test has set
        // identification; every other request gets 404. The field is volatile because dispatch
        // runs on the server's thread while tests write it on their own.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/checkin/GetPassenger") && identification != null) {
                    return new MockResponse().setBody(identification);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        LanguageCenter.initialize(app, server.url("/language/").toString(), "app", "token", false);
        // getLoggingBaseUrl is overridden to the server's /checkin/ path, the prefix the
        // dispatcher matches for GetPassenger.
        AppConfig config = new AppConfig(app) {
            @Override
            public String getLoggingBaseUrl() {
                return server.url("/checkin/").toString();
            }
        };
        // The Gson here is built from the same four date and time adapters as the parsing test
        // further down, so the JSON from identification() is read the same way in both places.
        CheckinApi api = CheckinApiProvider.provideCheckinApi(config, CheckinHttpClientProvider.provideHttpClient(config),
                CheckinGsonProvider.provideGson(LegacyDateTimeAdapterProvider.provideAdapter(),
                        PlainDateTimeAdapterProvider.provideAdapter(), DayMonthAdapterProvider.provideAdapter(),
                        LocalTimeAdapterProvider.provideAdapter()));
        // CPH is flagged true with no texts and SFJ false with a desk text; a journey from SFJ
        // yields that text as the CheckinUnavailable message.
        List<AirportDictionaryEntry> airports = Arrays.asList(
                new AirportDictionaryEntry("CPH", true, "Copenhagen", "Copenhagen", "Copenhagen", null, null, null),
                new AirportDictionaryEntry("SFJ", false, "Kangerlussuaq", "Kangerlussuaq", "Kangerlussuaq",
                        "Check in at the desk.", "Check in at the desk.", "Check in at the desk."));
        // The database's travel DAO is shared by the test, which saves passes, and the view model,
        // which reads them.
        boardingPasses = UserDatabaseProvider.provideDatabase(app).getTravelDao();
        // Both repositories answer fetch and get with a fresh SUCCESS resource built when the
        // Single is subscribed, so each state load reads the current travel list.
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
    public void withoutATravelWithinTwoDaysTheStateIsNoneAndTheProviderIsNotAsked() throws Exception {
        // With no travel the state is None. A travel leaving in three days is outside the 48 h
        // countdown margin, so it is also None. The request count of 0 shows that neither case
        // called the provider.
        assertEquals(CheckinState.None.INSTANCE, state());

        DateTime departure = now().plusDays(3);
        travels.add(travel(departure, departure.plusHours(5)));
        assertEquals(CheckinState.None.INSTANCE, state());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void withinTheCheckinMarginCheckinIsOfferedOnlyForAnOpenJourneyFromAnOnlineAirport() throws Exception {
        // Three hours ahead is inside the 24 h check-in margin, so the view model asks the
        // provider; the journey's status and origin then decide the result.
        DateTime departure = now().plusHours(3);
        travels.add(travel(departure, departure.plusHours(5)));
        Application app = RuntimeEnvironment.getApplication();

        identification = identification(departure, "Open", false, "CPH");
        CheckinState open = state();
        assertTrue(String.valueOf(open), open instanceof CheckinState.CheckinAvailable);
        CheckinState.CheckinAvailable available = (CheckinState.CheckinAvailable) open;
        // The expected text fills [FLIGHT] from the carrier "GL" plus flight number "781" as "GL
        // 781", and [ORIGIN] from the dictionary name of CPH.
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
        // This answer has an empty token, null journeys and an error object; the error's text
        // becomes the unavailable message.
        assertEquals(new CheckinState.CheckinUnavailable("No passenger matches."), state());
    }

    @Test
    public void afterDepartureAStoredBoardingPassGivesThePostTravelPageUntilAnHourAfterArrival() throws Exception {
        // Departure two hours ago and arrival in one hour: the passenger is checked in, past
        // departure, and inside the window that ends 60 min after arrival.
        DateTime departure = now().minusHours(2);
        DateTime arrival = now().plusHours(1);
        travels.add(travel(departure, arrival));
        identification = identification(departure, "Departed", true, "CPH");
        // saveAsync runs on the io scheduler and blockingAwait waits for it, so the pass is in the
        // table before state() loads.
        boardingPasses.saveAsync(Collections.singletonList(pass(departure, arrival))).subscribeOn(Schedulers.io()).blockingAwait();

        assertEquals(CheckinState.PostTravel.INSTANCE, state());

        // Once the hour after arrival is over the pass (saved again, replacing the first) no longer counts.
        travels.clear();
        travels.add(travel(departure, now().plusMinutes(1)));
        // The pass now arrives 61 minutes ago, so its window ended at now − 61 + 60 = now − 1
        // minute. The travel arriving in one minute does not bring the page back.
        boardingPasses.saveAsync(Collections.singletonList(pass(departure, now().minusMinutes(61)))).subscribeOn(Schedulers.io()).blockingAwait();
        assertEquals(CheckinState.None.INSTANCE, state());
    }

    @Test
    public void theBoardingPassOfTheSecondPassengerOnABookingIsAskedWithTheirOwnFlightIdentifier() {
        // Takes the only journey of a GetPassenger answer and clones its only passenger as a
        // second one with its own passengerIdentifier and passengerFlightIdentifier (PF2 against
        // the first's PF1).
        com.google.gson.JsonObject journey = com.google.gson.JsonParser.parseString(identification(now(), "Open", true, "CPH"))
                .getAsJsonObject().getAsJsonArray("primeJourney").get(0).getAsJsonObject();
        com.google.gson.JsonObject second = journey.getAsJsonArray("passengers").get(0).getAsJsonObject().deepCopy();
        second.addProperty("passengerIdentifier", "2301A7F40002");
        second.addProperty("passengerFlightIdentifier", "PF2");
        journey.getAsJsonArray("passengers").add(second);
        CheckinJourney parsed = CheckinGsonProvider.provideGson(LegacyDateTimeAdapterProvider.provideAdapter(),
                PlainDateTimeAdapterProvider.provideAdapter(), DayMonthAdapterProvider.provideAdapter(),
                LocalTimeAdapterProvider.provideAdapter()).fromJson(journey, CheckinJourney.class);

        // The request is built for passenger index 1; the assertion shows its flight entry carries
        // that passenger's PF2, not the first passenger's PF1.
        GetBoardingPassRequest request = GetBoardingPassRequest.Companion.create(Collections.singletonList(parsed),
                parsed.getPassengers().get(1));
        assertEquals("PF2", request.getCustomer().getFlights().get(0).getPassengerFlightIdentifier());
    }

    /** Loads the state as the front page does on resume and waits for it. */
    private CheckinState state() throws InterruptedException {
        // The previous value is remembered so a state left by an earlier call is not mistaken for
        // the new one. The comparison is by reference, so a new ViewState counts even when its
        // data equals the old.
        Object previous = viewModel.getStateSubject().getValue();
        viewModel.subscribeCheckinState();
        // Up to 500 rounds of 20 ms, roughly 10 s. Each round idles the main looper so work posted
        // to it runs. If no new SUCCESS state appears, the test fails with an AssertionError.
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
        // Seconds and millis are zeroed, so identification() always writes :00 seconds and times
        // derived from one now() value line up exactly.
        return DateTime.now(DateTimeZone.UTC).withSecondOfMinute(0).withMillisOfSecond(0);
    }

    /** The member's travel as the travels API gives it: one leg GL781 CPH→SFJ booked for Jensen. */
    private static Travel travel(DateTime departure, DateTime arrival) {
        Airport from = new Airport("CPH", "Copenhagen");
        Airport to = new Airport("SFJ", "Kangerlussuaq");
        Travel leg = new Travel(PNR + "-1", arrival.toLocalDateTime(), arrival, departure.toLocalDateTime(), departure,
                PNR, UCI, "Jensen", departure.minusDays(30), true, true, "GL781", "GL", 285, "Economy", from, to,
                null, true);
        // The booking wraps a single leg with the same times, codes and flight; only the leg list
        // and the last flag differ between the two.
        return new Travel(PNR, arrival.toLocalDateTime(), arrival, departure.toLocalDateTime(), departure,
                PNR, UCI, "Jensen", departure.minusDays(30), true, true, "GL781", "GL", 285, "Economy", from, to,
                Collections.singletonList(leg), false);
    }

    /** A GetPassenger answer with one journey GL781 from the origin and the passenger Jensen. */
    private static String identification(DateTime departureUtc, String status, boolean checkedIn, String origin) {
        // The departure string serves as both local and UTC scheduled departure. Arrival is always
        // departure + 5 h, whatever the travel's arrival, and the destination station is GOH.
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

    private interface ResourceSupplier {
        Repository.Resource get();
    }

    /**
     * fetch delegates to get, so both calls build a resource from the supplier; clear completes at
     * once without doing anything.
     */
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
