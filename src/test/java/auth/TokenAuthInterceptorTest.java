/*
 * Checks the client that uses one TokenAuthInterceptor both as interceptor and as authenticator.
 * It sends the stored bearer token, refreshes the token once on a 401 and retries the call, and
 * logs the member out when the refresh is refused. setUp logs in against the mock server from a
 * queued token response and then takes that login request off the server. Each test queues the
 * server's answers in the order the client uses them: the call, the refresh, then the retry.
 */
package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import auth.AuthRepository.AuthEventType;
import auth.AuthRepository.Event;
import io.reactivex.observers.TestObserver;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The authenticated client: interceptor and authenticator at once, as the app adds it. */
@RunWith(RobolectricTestRunner.class)
public class TokenAuthInterceptorTest {
    private AuthFixture fixture;
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        fixture = new AuthFixture();
        fixture.server.enqueue(AuthFixture.token("old-access", "old-refresh"));
        fixture.repository.logIn("ann@example.com", "secret").blockingAwait();
        // Takes the login request off the server, so the tests' first takeRequest returns the API
        // call and not the login.
        fixture.server.takeRequest();
        TokenAuthInterceptor interceptor = new TokenAuthInterceptor(fixture.tokenStore, fixture.repository);
        // The same object goes in both slots: as interceptor it adds the Authorization header, and
        // as authenticator OkHttp asks it for a new request after a 401.
        client = new OkHttpClient.Builder().addInterceptor(interceptor).authenticator(interceptor).build();
    }

    @After
    public void tearDown() throws Exception {
        fixture.close();
    }

    /**
     * Returns only the status code; try-with-resources closes the response, so each call gives
     * back its connection before the test reads the recorded requests.
     */
    private int getCurrentUser() throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(fixture.server.url("/api/users/current")).build())
                .execute()) {
            return response.code();
        }
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheCallRetriedOnce() throws Exception {
        // Queued in the order used: the first call's 401, the refresh's token answer, then the
        // retried call's 200.
        fixture.server.enqueue(new MockResponse().setResponseCode(401));
        fixture.server.enqueue(AuthFixture.token("new-access", "new-refresh"));
        fixture.server.enqueue(new MockResponse().setBody("{}"));

        assertEquals(200, getCurrentUser());

        // Requests come off the server in arrival order: the original call with the old token,
        // then the refresh, then the retry.
        assertEquals("Bearer old-access", fixture.server.takeRequest().getHeader("Authorization"));
        RecordedRequest refresh = fixture.server.takeRequest();
        assertEquals("/b2c/token", refresh.getRequestUrl().encodedPath());
        assertEquals("refresh_token", refresh.getRequestUrl().queryParameter("grant_type"));
        assertEquals("old-refresh", refresh.getRequestUrl().queryParameter("refresh_token"));
        assertEquals("Bearer new-access", fixture.server.takeRequest().getHeader("Authorization"));
        assertEquals("new-access", fixture.tokenStore.getAccessToken());
    }

    @Test
    public void aRefusedRefreshLogsOut() throws Exception {
        TestObserver<Event> events = fixture.repository.getEvents().test();
        fixture.server.enqueue(new MockResponse().setResponseCode(401));
        // The refresh is refused with 400 and invalid_grant, so the client must give up rather
        // than retry.
        fixture.server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"error\":\"invalid_grant\"}"));

        // With no retry, the first call's 401 reaches the caller unchanged.
        assertEquals(401, getCurrentUser());

        assertEquals(3, fixture.server.getRequestCount()); // the login, the call, the refresh: no retry
        // The refused refresh publishes exactly one event, the log-out, and clears the stored
        // token.
        events.assertValueCount(1);
        assertEquals(AuthEventType.DID_LOG_OUT, events.values().get(0).getType());
        assertFalse(fixture.repository.isLoggedIn());
        assertNull(fixture.tokenStore.getAccessToken());
    }
}
