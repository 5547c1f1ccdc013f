/*
 * Runs CheckinViewModel end to end against a MockWebServer. setUp points the logging base URL at
 * the server, turns the debug override on, stores a call identifier, and builds the view model
 * with a one-airport dictionary, an in-memory boarding-pass store and schedulers that run io and
 * computation work inline. Each test queues canned GetPassenger JSON, and GetBoardingCard JSON
 * when the passenger is checked in, then calls loadCheckinState. It polls state() until the view
 * state reports success, then checks the recorded request paths, headers and body, the passes in
 * the shared saved list, and the resulting CheckinState.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalbedor.clubtimmisa.model.checkin.CheckinState;
import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass;
import com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryEntry;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.api.CheckinApi;
import app.checkin.BoardingPassRepository;
import app.di.CheckinApiProvider;
import app.di.CheckinGsonProvider;
import app.di.CheckinHttpClientProvider;
import app.di.DayMonthAdapterProvider;
import app.di.LegacyDateTimeAdapterProvider;
import app.di.LocalTimeAdapterProvider;
import app.di.PlainDateTimeAdapterProvider;
import app.repository.Repository;
import app.viewmodel.LoadState;
import app.viewmodel.ViewState;
import config.AppConfig;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import scheduler.SchedulerProvider;

/**
 * The check-in state as CheckinViewModel derives it from the check-in provider's GetPassenger and
 * GetBoardingCard answers (a MockWebServer), with the debug screen's historic values switched on.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinViewModelTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own server, response queue
     * and request count.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Backing list for MemoryBoardingPasses: validate appends to it, recordPassenger removes
     * matching entries and getProvider emits a copy. It lives on the test instance, so both view
     * models built in one test read the same list.
     */
    private final List<CheckinBoardingPass> saved = new ArrayList<>();
    private AppConfig config;
    private CheckinViewModel viewModel;
    /**
     * Kept in a field so the third test can build a second view model on the same HTTP client and
     * server.
     */
    private CheckinApi api;
    /**
     * Dictionary holding only AAA, the departure station in both canned answers, from which the
     * pass's origin name is taken.
     */
    private Repository airports;

    @Before
    public void setUp() throws Exception {
        // Started first so that server.url below yields this server's address and port.
        server.start();
        // Anonymous subclass overriding only the logging base URL; the check-in API below is built
        // from this config, which is why every request path starts with /checkin/.
        config = new AppConfig(RuntimeEnvironment.getApplication()) {
            @Override public String getLoggingBaseUrl() { return server.url("/checkin/").toString(); }
        };
        // With the override on, GetPassenger carries the debug values, as the first test's query
        // shows. The third test turns it off to let the travels repository decide.
        config.setDebugOverride(true);
        // The debug screen stores the "Objective historic call identifier" here.
        config.setTenantId("call-42");
        // The real API stack: the app's HTTP client and a Gson with the four date and time
        // adapters, so the canned JSON's date strings go through the same parsing the providers
        // set up.
        api = CheckinApiProvider.provideCheckinApi(config, CheckinHttpClientProvider.provideHttpClient(config),
                CheckinGsonProvider.provideGson(LegacyDateTimeAdapterProvider.provideAdapter(),
                        PlainDateTimeAdapterProvider.provideAdapter(), DayMonthAdapterProvider.provideAdapter(),
                        LocalTimeAdapterProvider.provideAdapter()));
        // The resource's data is a one-element list of dictionary entries.
        airports = repository(new Repository.Resource<>("airports", Repository.ResourceStatus.SUCCESS,
                Collections.singletonList(new AirportDictionaryEntry("AAA", true, "Alpha", "Alfa", "Alfaq", null, null, null))));
        // The third argument is a repository whose fetch and get both fail. With the debug
        // override on, the state is still derived, so these tests need no successful answer from
        // it.
        viewModel = new CheckinViewModel(config, api, repository(null), airports, new MemoryBoardingPasses(),
                RuntimeEnvironment.getApplication().getResources(), new Trampoline());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void passengerNotCheckedInBeyondTheCheckinMarginIsPending() throws Exception {
        // Thirty hours ahead lies beyond the check-in margin. Millis are zeroed because the canned
        // time format carries only seconds, so the parsed departure can equal this value exactly.
        DateTime departure = DateTime.now(DateTimeZone.UTC).plusHours(30).withMillisOfSecond(0);
        // Only GetPassenger's answer is queued; the request count checked below confirms that no
        // second call follows.
        server.enqueue(new MockResponse().setBody(identification(departure, false)));

        viewModel.loadCheckinState();
        // state() returns only after a successful load, so the GetPassenger request has already
        // been recorded when takeRequest runs.
        CheckinState state = state();

        RecordedRequest request = server.takeRequest();
        // callIdentifier=call-42 is the value stored with setTenantId in setUp.
        assertEquals("/checkin/GetPassenger?lastname=bobobob&passengerIdentifier=barfoo&PNR=foobar"
                + "&callIdentifier=call-42&returnHistoricResponse=true", request.getPath());
        assertEquals(1, server.getRequestCount());
        // Equality holds only because the departure built here and the one parsed from the answer
        // share the same second and zero millis.
        assertEquals(new CheckinState.CheckinPending(departure), state);
    }

    @Test
    public void checkedInPassengerGetsTheBoardingPassFromGetBoardingCard() throws Exception {
        // Three hours ahead, with checkin true, the view model goes on to GetBoardingCard.
        DateTime departure = DateTime.now(DateTimeZone.UTC).plusHours(3).withMillisOfSecond(0);
        server.enqueue(new MockResponse().setBody(identification(departure, true)));
        // MockWebServer serves queued answers in order: GetPassenger first, then GetBoardingCard.
        server.enqueue(new MockResponse().setBody(boardingCard(departure)));

        viewModel.loadCheckinState();
        CheckinState state = state();

        // Takes the GetPassenger request off the queue so the next take returns the boarding-card
        // call.
        server.takeRequest();
        RecordedRequest boardingCard = server.takeRequest();
        assertEquals("/checkin/GetBoardingCard?PNR=foobar&callIdentifier=call-42&returnHistoricResponse=true&version=v2",
                boardingCard.getPath());
        // The token "tok" from the GetPassenger answer is sent back as the Authorization header
        // value.
        assertEquals("tok", boardingCard.getHeader("Authorization"));
        // The request body carries the surname that GetPassenger returned in name.surName.
        assertTrue(boardingCard.getBody().readUtf8().contains("\"lastname\":\"DOE\""));
        // The load stored exactly one pass, DOE's, in the in-memory store.
        assertEquals(1, saved.size());
        assertTrue(state instanceof CheckinState.BoardingPass);
        CheckinBoardingPass pass = ((CheckinState.BoardingPass) state).getBoardingPasses().getItems().get(0);
        assertEquals("M1DOE", pass.getBarcode());
        // The origin is the dictionary's name in the language in use (the language center's, set by other tests).
        assertEquals(com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryHelperKt.getName(
                new AirportDictionaryEntry("AAA", true, "Alpha", "Alfa", "Alfaq", null, null, null),
                app.extensions.StringResources.getCurrentLanguageCode()), pass.getJourneyInfo().getOriginName());
        // The boarding card gives only day, month, hour and minute. Matching this value to the
        // second therefore needs the journey's time from GetPassenger.
        assertEquals(departure, pass.getJourneyInfo().getScheduledDeparture());
    }

    @Test
    public void withNoEligibleTravelTheStoredBoardingPassStillShows() throws Exception {
        // A first, complete load through the first view model puts DOE's pass in saved; its state
        // is only awaited.
        DateTime departure = DateTime.now(DateTimeZone.UTC).plusHours(3).withMillisOfSecond(0);
        server.enqueue(new MockResponse().setBody(identification(departure, true)));
        server.enqueue(new MockResponse().setBody(boardingCard(departure)));
        viewModel.loadCheckinState();
        state();

        // Without the debug values the travels decide, and none is eligible for check-in.
        config.setDebugOverride(false);
        // The new MemoryBoardingPasses is an inner class reading the same saved list, so the pass
        // from the first load is still available to this view model.
        viewModel = new CheckinViewModel(config, api, repository(new Repository.Resource<>("travels",
                Repository.ResourceStatus.SUCCESS, Collections.emptyList())), airports, new MemoryBoardingPasses(),
                RuntimeEnvironment.getApplication().getResources(), new Trampoline());
        viewModel.loadCheckinState();

        assertTrue(state() instanceof CheckinState.BoardingPass);
        // Both requests came from the first load, so the second load showed the stored pass
        // without calling the server.
        assertEquals(2, server.getRequestCount());
    }

    /** Waits for the state to load: the calls answer on OkHttp's threads and post back to the main looper. */
    private CheckinState state() throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds, before the test fails.
        for (int i = 0; i < 500; i++) {
            // The results are posted to the main looper, since mainThread() is the Android main
            // scheduler. Under Robolectric those tasks run only when the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            ViewState value = viewModel.getCheckinState().getValue();
            // Loading or error states keep the loop going; only success returns.
            if (value != null && value.getLoadState() == LoadState.SUCCESS) {
                // The view state wraps a resource whose data is the CheckinState.
                return (CheckinState) value.getData().getData();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no check-in state");
    }

    /** A GetPassenger answer with one journey XX123 AAA→BBB and one passenger DOE. */
    private static String identification(DateTime departureUtc, boolean checkedIn) {
        // Local and UTC fields get the same string, both formatted from the UTC instant; seconds
        // are kept, millis dropped.
        String departure = departureUtc.toString(DateTimeFormat.forPattern("MM-dd-yyyy HH:mm:ss"));
        // Arrival is set one hour after departure.
        String arrival = departureUtc.plusHours(1).toString(DateTimeFormat.forPattern("MM-dd-yyyy HH:mm:ss"));
        // The four placeholders are name, full name, city and code.
        String station = "{\"name\":\"%s\",\"fullName\":\"%s\",\"city\":\"%s\",\"code\":\"%s\"}";
        // Only the times and the checkin flag vary. PNR foobar and identifier barfoo match the
        // GetPassenger query in the first test, and "tok" is the token the boarding-card call must
        // send.
        return "{\"token\":\"tok\",\"primeJourney\":[{\"timeStamp\":1,\"flightNr\":\"123\",\"carrier\":\"XX\","
                + "\"station\":{\"from\":" + String.format(station, "A", "A", "A", "AAA") + ",\"to\":"
                + String.format(station, "B", "B", "B", "BBB") + "},\"status\":\"Open\",\"flightTime\":{"
                + "\"scheduledDeparture\":\"" + departure + "\",\"scheduledArrival\":\"" + arrival + "\","
                + "\"scheduledDepartureUTC\":\"" + departure + "\",\"scheduledArrivalUTC\":\"" + arrival + "\"},"
                + "\"passengers\":[{\"pnr\":\"foobar\",\"passengerIdentifier\":\"barfoo\",\"passengerFlightIdentifier\":\"PF1\","
                + "\"checkin\":" + checkedIn + ",\"secNr\":\"1\",\"name\":{\"firstName\":\"JOHN\",\"surName\":\"DOE\","
                + "\"title\":\"MR\",\"fullName\":\"JOHN DOE\"}}]}]}";
    }

    /** A GetBoardingCard answer with DOE's pass for XX123 AAA→BBB. */
    private static String boardingCard(DateTime departure) {
        // departureDate is day plus an English month abbreviation, such as 07Mar, and
        // departureTime is hours and minutes, such as 1430, both in the UTC zone of the given
        // DateTime.
        return "{\"title\":\"MR\",\"surname\":\"DOE\",\"givenName\":\"JOHN\","
                + "\"pnr\":\"foobar\",\"uniqueCustomerIdentifier\":\"barfoo\",\"segments\":[{\"barcode\":\"M1DOE\","
                + "\"operatingCarrier\":\"XX\",\"flightNumber\":\"123\",\"departureStation\":\"AAA\",\"arrivalStation\":\"BBB\","
                + "\"departureDate\":\"" + departure.toString("ddMMM", Locale.ENGLISH) + "\",\"departureTime\":\""
                + departure.toString("HHmm") + "\",\"cabinClass\":\"Y\",\"bookingClass\":\"Y\",\"sequenceNumber\":\"001\"}]}";
    }

    /**
     * fetch and get both emit the given resource, or fail with IllegalStateException when it is
     * null; clear completes without doing anything.
     */
    private static Repository repository(Repository.Resource resource) {
        return new Repository() {
            @Override public Single<Resource> fetch() { return get(); }
            @Override public Single<Resource> get() {
                return resource == null ? Single.error(new IllegalStateException("not used")) : Single.just(resource);
            }
            @Override public Completable clear() { return Completable.complete(); }
        };
    }

    /** The boarding-pass table, in memory. */
    private final class MemoryBoardingPasses implements BoardingPassRepository {
        /**
         * The copy is taken at subscription time, so a list emitted earlier does not change when
         * saved does.
         */
        @Override public Single<List<CheckinBoardingPass>> getProvider() { return Single.fromCallable(() -> new ArrayList<>(saved)); }
        /**
         * Every pass is accepted into saved, and an empty list comes back.
         */
        @Override public List<Long> validate(List<CheckinBoardingPass> passes) { saved.addAll(passes); return new ArrayList<>(); }
        /**
         * Nothing is persisted until the Completable is subscribed.
         */
        @Override public Completable saveAsync(List<CheckinBoardingPass> passes) { return Completable.fromAction(() -> persist(passes)); }
        @Override public void recordPassenger(String lastName, String ucii, String pnr) {
            // Removes every pass whose surname, customer identifier and PNR all match; a null
            // surname, identifier or PNR on a stored pass would throw here.
            saved.removeIf(p -> p.getSurname().equals(lastName) && p.getUniqueCustomerIdentifier().equals(ucii) && p.getPnr().equals(pnr));
        }
        /**
         * Hands this store and the passes to the interface's helper.
         */
        @Override public void persist(List<CheckinBoardingPass> passes) { BoardingPassRepository.Helper.recordPassengers(this, passes); }
    }

    /**
     * io and computation run inline on the calling thread, while mainThread posts to the Android
     * main looper that state() idles.
     */
    private static final class Trampoline implements SchedulerProvider {
        @Override public Scheduler io() { return Schedulers.trampoline(); }
        @Override public Scheduler mainThread() { return AndroidSchedulers.mainThread(); }
        @Override public Scheduler computation() { return Schedulers.trampoline(); }
    }
}
