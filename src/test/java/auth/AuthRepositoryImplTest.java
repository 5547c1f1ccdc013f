/*
 * Drives AuthRepositoryImpl through AuthFixture. Each test gets a fresh server, a fresh repository
 * and a TestObserver on the event stream. The tests queue canned responses, which MockWebServer
 * serves in the order they were queued, so the queue order has to match the order of requests the
 * repository makes. Each test then calls logIn, createUser or logout and checks the recorded
 * requests, the token store, isLoggedIn(), the sequence of event types and the registration count.
 * Failed logins and sign-ups complete normally and report the failure only as an event.
 */
package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import auth.AuthRepository.AuthEventType;
import auth.AuthRepository.Event;
import io.reactivex.observers.TestObserver;
import com.dalbedor.clubtimmisa.service.error.CTApiIError;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AuthRepositoryImplTest {
    private AuthFixture fixture;
    private TestObserver<Event> events;

    @Before
    public void setUp() throws Exception {
        fixture = new AuthFixture();
        // Subscribed in setUp, before any test call, so types() includes every event the test's
        // actions emit.
        events = fixture.repository.getEvents().test();
    }

    @After
    public void tearDown() throws Exception {
        fixture.close();
    }

    /**
     * Keeps only each event's type, in the order the events arrived, so one list comparison checks
     * the whole sequence.
     */
    private List<AuthEventType> types() {
        return events.values().stream().map(Event::getType).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void logInRequestsAPasswordTokenStoresItAndRegistersTheDevice() throws Exception {
        fixture.server.enqueue(AuthFixture.token("access-1", "refresh-1"));

        // blockingAwait returns once the login has finished, because of the fixture's trampoline
        // schedulers.
        fixture.repository.logIn("ann@example.com", "secret").blockingAwait();

        // The first request the server recorded, which is the password grant.
        RecordedRequest request = fixture.server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/b2c/token", request.getRequestUrl().encodedPath());
        // The credentials travel as query parameters on the POST URL.
        assertEquals("ann@example.com", request.getRequestUrl().queryParameter("username"));
        assertEquals("secret", request.getRequestUrl().queryParameter("password"));
        assertEquals("password", request.getRequestUrl().queryParameter("grant_type"));
        assertEquals(fixture.config.getClientId(), request.getRequestUrl().queryParameter("client_id"));
        assertEquals(fixture.config.getScope(), request.getRequestUrl().queryParameter("scope"));
        assertEquals("access-1", fixture.tokenStore.getAccessToken());
        assertTrue(fixture.repository.isLoggedIn());
        assertEquals(List.of(AuthEventType.WILL_LOG_IN, AuthEventType.DID_LOG_IN), types());
        // One successful login triggers exactly one device registration.
        assertEquals(1, fixture.registrations);
        // LoginActivity casts the events to AuthEvent, UserViewModel to Event.
        assertTrue(events.values().get(1) instanceof AuthRepository.AuthEvent);
    }

    @Test
    public void aRefusedPasswordEmitsLoginFailedAndCompletes() {
        // A 400 response whose body carries an OAuth-style error code.
        fixture.server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"error\":\"invalid_grant\"}"));

        // assertComplete shows that the Completable does not fail on a refused password; the
        // failure arrives as a LOGIN_FAILED event instead.
        fixture.repository.logIn("ann@example.com", "wrong").test().assertComplete();

        assertEquals(List.of(AuthEventType.WILL_LOG_IN, AuthEventType.LOGIN_FAILED), types());
        // The app's error path has read the server's error body.
        assertEquals("invalid_grant", ((CTApiIError) events.values().get(1).getError()).getMessage());
        assertFalse(fixture.repository.isLoggedIn());
        // No device registration happens without a successful login.
        assertEquals(0, fixture.registrations);
    }

    @Test
    public void createUserPostsTheUserThenLogsIn() throws Exception {
        // Queued in request order: the 201 answers the user creation, and the token response
        // answers the login that follows it.
        fixture.server.enqueue(new MockResponse().setResponseCode(201));
        fixture.server.enqueue(AuthFixture.token("access-1", "refresh-1"));

        fixture.repository.createUser("ann@example.com", "secret", "Ann", "Lee", "country-1", null, null, 2)
                .blockingAwait();

        RecordedRequest create = fixture.server.takeRequest();
        assertEquals("/api/users", create.getPath());
        String body = create.getBody().readUtf8();
        // The last createUser argument, 2, is sent as preferredLanguage.
        assertTrue(body, body.contains("\"email\":\"ann@example.com\"") && body.contains("\"preferredLanguage\":2"));
        // The second request is the follow-up login against the token endpoint.
        assertEquals("/b2c/token", fixture.server.takeRequest().getRequestUrl().encodedPath());
        assertEquals(List.of(AuthEventType.WILL_CREATE_USER, AuthEventType.WILL_LOG_IN, AuthEventType.DID_LOG_IN),
                types());
    }

    @Test
    public void aRefusedSignUpEmitsCreateUserFailedAndDoesNotLogIn() {
        // A 409 refusal of the sign-up.
        fixture.server.enqueue(new MockResponse().setResponseCode(409));

        fixture.repository.createUser("ann@example.com", "secret", "Ann", "Lee", "country-1", null, null, 2)
                .test().assertComplete();

        // A single request shows that no login was attempted after the refused sign-up.
        assertEquals(1, fixture.server.getRequestCount());
        assertEquals(List.of(AuthEventType.WILL_CREATE_USER, AuthEventType.CREATE_USER_FAILED), types());
        assertFalse(fixture.repository.isLoggedIn());
    }

    @Test
    public void logoutForgetsTheTokensAndEmitsDidLogOut() {
        // Logs in first so there are tokens for logout to remove.
        fixture.server.enqueue(AuthFixture.token("access-1", "refresh-1"));
        fixture.repository.logIn("ann@example.com", "secret").blockingAwait();

        fixture.repository.logout().blockingAwait();

        assertFalse(fixture.repository.isLoggedIn());
        assertNull(fixture.tokenStore.getAccessToken());
        // The refresh token is removed from preferences, not merely emptied.
        assertFalse(fixture.preferences.contains(TokenStoreImpl.KEY_REFRESH_TOKEN));
        // Only the last event is checked, because the earlier events come from the login.
        assertSame(AuthEventType.DID_LOG_OUT, types().get(types().size() - 1));
    }
}
