/*
 * Builds each API interface through the same provider methods the app uses and points every base
 * URL at one MockWebServer. Each test queues one canned response, makes one call, and then checks
 * the recorded request (method, path, query, headers, body) and the parsed result. Each test
 * enqueues exactly one response before calling and takes exactly one request afterwards, so queue
 * order is what pairs them. The two Gson helpers mirror the app's two converter setups.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalbedor.clubtimmisa.model.checkin.dto.CheckinBoardingPassDto;
import com.dalbedor.clubtimmisa.model.travels.Travel;
import com.dalbedor.clubtimmisa.service.auth.Token;
import com.dalbedor.clubtimmisa.service.request.ChangePasswordBody;
import com.dalbedor.clubtimmisa.service.request.GetBoardingPassRequest;
import com.dalbedor.clubtimmisa.service.response.ListResponse;
import com.google.gson.Gson;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.di.AuthenticatedHttpClientProvider;
import app.di.CheckinApiProvider;
import app.di.CheckinGsonProvider;
import app.di.CheckinHttpClientProvider;
import app.di.DateTimeAdapterProvider;
import app.di.DayMonthAdapterProvider;
import app.di.GsonProvider;
import app.di.LegacyDateTimeAdapterProvider;
import app.di.LocalDateAdapterProvider;
import app.di.LocalTimeAdapterProvider;
import app.di.PlainDateTimeAdapterProvider;
import app.di.PublicApiProvider;
import app.di.PublicHttpClientProvider;
import app.di.TokenApiProvider;
import app.di.TokenHttpClientProvider;
import app.di.UserApiProvider;
import app.di.UtcDateTimeAdapterProvider;
import auth.TokenAuthInterceptor;
import auth.TokenStore;
import config.AppConfig;
import io.reactivex.Single;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The four Retrofit interfaces as the app's providers build them (clients, Gson, base URLs from
 * AppConfig), each against a MockWebServer standing in for its server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientsTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Only the three base URLs are overridden. Everything else, such as getEncodedKey, comes from
     * the real config, and the tests compare against that same object, so they hold for whatever
     * key is configured.
     */
    private final AppConfig config = new AppConfig(RuntimeEnvironment.getApplication()) {
        // Each base gets its own path prefix, so a recorded path shows which base a call used:
        // /api/, /b2c/ or /checkin/.
        @Override public String getApiBaseUrl() { return server.url("/api/").toString(); }
        @Override public String getB2cAuthorityUrl() { return server.url("/b2c/").toString(); }
        @Override public String getLoggingBaseUrl() { return server.url("/checkin/").toString(); }
    };

    /** The Gson AppComponent gives the API servers. */
    private static Gson gson() {
        // The general API Gson uses three adapters. If the provider's parameter list changes, this
        // helper and the app's component must change together.
        return GsonProvider.provideGson(DateTimeAdapterProvider.provideAdapter(),
                UtcDateTimeAdapterProvider.provideAdapter(), LocalDateAdapterProvider.provideAdapter());
    }

    /** The Gson AppComponent gives the check-in provider. */
    private static Gson checkinGson() {
        // The check-in Gson uses four different adapters, including the short day-month and time
        // adapters that the boarding card test relies on.
        return CheckinGsonProvider.provideGson(LegacyDateTimeAdapterProvider.provideAdapter(),
                PlainDateTimeAdapterProvider.provideAdapter(), DayMonthAdapterProvider.provideAdapter(),
                LocalTimeAdapterProvider.provideAdapter());
    }

    @After
    public void tearDown() throws Exception {
        // Shuts down the server that every test instance creates, freeing its port after each
        // test.
        server.shutdown();
    }

    @Test
    public void travelsComeWithTheBearerTokenAndParseTheirDatesOffTheCallingThread() throws Exception {
        // A token store with a fixed access token. save and clear do nothing, and refresh returns
        // a Single that never emits.
        TokenStore tokens = new TokenStore() {
            @Override public String getAccessToken() { return "abc"; }
            @Override public void save(Token token) { }
            @Override public Single<Token> refresh() { return Single.never(); }
            @Override public void clear() { }
        };
        // The user API runs over the authenticated client, whose TokenAuthInterceptor reads the
        // token from the store above.
        TravelApi api = UserApiProvider.provideUserApi(config,
                AuthenticatedHttpClientProvider.provideHttpClient(config, new TokenAuthInterceptor(tokens, null)), gson());
        // The three dates use three forms: no offset, +0000 and +0100. Each must reach its own
        // adapter, as the asserts below show.
        server.enqueue(new MockResponse().setBody("{\"items\":[{\"id\":\"t1\",\"pnr\":\"ABC123\","
                + "\"departureDate\":\"2024-03-01T10:15:00.0000000\","
                + "\"departureDateUTC\":\"2024-03-01T09:15:00.0000000+0000\","
                + "\"reservationDate\":\"2024-01-02T08:00:00.0000000+0100\"}]}"));

        // Records the thread that delivered the result. blockingGet then waits for it.
        AtomicReference<Thread> answeredOn = new AtomicReference<>();
        ListResponse<Travel> travels = api.getTravels()
                .doOnSuccess(r -> answeredOn.set(Thread.currentThread())).blockingGet();

        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/api/travels", request.getPath());
        // The header is the store's token with a "Bearer " prefix.
        assertEquals("Bearer abc", request.getHeader("Authorization"));
        assertEquals(config.getEncodedKey(), request.getHeader("Api-Key"));
        // Only the prefix is checked, so the version and device part after it may vary.
        assertTrue(request.getHeader("User-Agent").startsWith("RewardsApp/"));
        // The call adapter is asynchronous: the request never runs on the subscribing thread.
        assertNotEquals(Thread.currentThread(), answeredOn.get());

        Travel travel = travels.getItems().get(0);
        assertEquals("ABC123", travel.getPnr());
        // A date without an offset becomes a LocalDateTime taken as written: 10:15 stays 10:15.
        assertEquals(new LocalDateTime(2024, 3, 1, 10, 15), travel.getDepartureDate());
        // The UTC field keeps hour 9 from its +0000 form.
        assertEquals(9, travel.getDepartureDateUTC().getHourOfDay());
        // The reservation keeps its own +01:00 zone instead of being converted to another zone.
        assertEquals(DateTimeZone.forOffsetHours(1), travel.getReservationDate().getZone());
    }

    @Test
    public void passwordChangeIsPostedWithoutTokenUnderTheServerKeys() throws Exception {
        // The public client has no token interceptor. The missing Authorization header below
        // confirms this.
        UserApi api = PublicApiProvider.providePublicApi(config, PublicHttpClientProvider.provideHttpClient(config), gson());
        // A 204 carries no body, and blockingAwait completes without parsing anything.
        server.enqueue(new MockResponse().setResponseCode(204));

        api.requestPasswordChangeCode(new ChangePasswordBody("a@b.dk", "123456", "Secret1!")).blockingAwait();

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/api/users/changePasswordVerificationCode", request.getPath());
        // An exact match: the JSON field names and their order follow the body's constructor
        // order, so renaming or adding a field fails the test.
        assertEquals("{\"email\":\"a@b.dk\",\"oneTimeVerificationCode\":\"123456\",\"newPassword\":\"Secret1!\"}",
                request.getBody().readUtf8());
        assertNull(request.getHeader("Authorization"));
        // The API key is sent even without a token.
        assertEquals(config.getEncodedKey(), request.getHeader("Api-Key"));
    }

    @Test
    public void tokenIsRequestedFromTheAuthorityWithQueryCredentials() throws Exception {
        TokenApi api = TokenApiProvider.provideTokenApi(config, TokenHttpClientProvider.provideHttpClient(config), gson());
        server.enqueue(new MockResponse().setBody(
                "{\"access_token\":\"A\",\"refresh_token\":\"R\",\"token_type\":\"Bearer\",\"expires_in\":3600}"));

        // The five arguments go into the query string in this order. The '@' in the user name is
        // percent-encoded as %40.
        Token token = api.requestToken("a@b.dk", "pw", "client", "password", "scope").blockingGet();

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/b2c/token?username=a%40b.dk&password=pw&client_id=client&grant_type=password&scope=scope",
                request.getPath());
        assertEquals("A", token.getAccessToken());
        assertEquals("R", token.getRefreshToken());
    }

    @Test
    public void boardingCardIsPostedAsVersion2AndItsShortDatesParse() throws Exception {
        // The recorded path starts with /checkin/, so the check-in API is built on the config's
        // logging base URL.
        CheckinApi api = CheckinApiProvider.provideCheckinApi(config, CheckinHttpClientProvider.provideHttpClient(config),
                checkinGson());
        server.enqueue(new MockResponse().setBody("{\"title\":\"MR\",\"surname\":\"DOE\",\"givenName\":\"JOHN\","
                + "\"pnr\":\"ABC123\",\"uniqueCustomerIdentifier\":\"C1\",\"segments\":[{\"barcode\":\"M1DOE\","
                + "\"operatingCarrier\":\"XX\",\"flightNumber\":\"123\",\"departureStation\":\"AAA\","
                + "\"arrivalStation\":\"BBB\",\"departureDate\":\"05Mar\",\"departureTime\":\"0745\","
                + "\"cabinClass\":\"Y\",\"bookingClass\":\"Y\",\"sequenceNumber\":\"001\",\"boardingTime\":\"0715\"}]}"));
        GetBoardingPassRequest body = new GetBoardingPassRequest(new GetBoardingPassRequest.Customer("DOE",
                Collections.singletonList(new GetBoardingPassRequest.Flight("XX", "123", "AAA", "F1",
                        new LocalDateTime(2024, 3, 5, 7, 45)))));

        // The defaults helper is called, not the interface method. The recorded path shows it adds
        // version=v2 after the given PNR, call id and returnHistoricResponse=false.
        Single<CheckinBoardingPassDto> call = CheckinApi.CheckinApiDefaults.getBoardingPass(api, "Bearer t", "ABC123", "call-1",
                false, null, body, 16, null);
        CheckinBoardingPassDto dto = call.blockingGet();

        RecordedRequest request = server.takeRequest();
        assertEquals("/checkin/GetBoardingCard?PNR=ABC123&callIdentifier=call-1&returnHistoricResponse=false&version=v2",
                request.getPath());
        assertEquals("Bearer t", request.getHeader("Authorization"));
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        // The scheduled departure is serialised as MM-dd-yyyy HH:mm:ss, with the month first and
        // the seconds added.
        assertTrue(request.getBody().readUtf8().contains("\"scheduledDeparture\":\"03-05-2024 07:45:00\""));
        CheckinBoardingPassDto.Segment segment = dto.getSegments().get(0);
        // The short form, a two-digit day and a three-letter month with no year, parses to month
        // and day only.
        assertEquals(3, segment.getDepartureDate().getMonthOfYear());
        assertEquals(5, segment.getDepartureDate().getDayOfMonth());
        // Four-digit times without a colon, such as "0745", parse to a LocalTime of 07:45. The
        // boarding time parses the same way.
        assertEquals(new LocalTime(7, 45), segment.getDepartureTime());
        assertEquals(new LocalTime(7, 15), segment.getBoardingTime());
    }
}
