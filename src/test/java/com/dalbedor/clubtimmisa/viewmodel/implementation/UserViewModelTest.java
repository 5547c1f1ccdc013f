/*
 * Tests UserViewModel against in-memory fakes. Auth events and connectivity are PublishSubjects
 * that the tests push values into, and each store is a FakeRepository that answers from a queue
 * and counts fetches and clears. Every scheduler is trampoline, so a push is handled before onNext
 * returns and can be asserted right away. TravelApi is a proxy that fails on any call. One test
 * follows the user through log-in and log-out; the other follows travels that fail and then reload
 * when the network returns.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Deque;

import app.api.TravelApi;
import app.network.ConnectivityMonitor;
import app.repository.Repository;
import app.viewmodel.LoadState;
import app.viewmodel.ResourceLiveData;
import auth.AuthRepository;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import scheduler.SchedulerProvider;

/** UserViewModel's reactions to the auth events and to connectivity. */
@RunWith(RobolectricTestRunner.class)
public class UserViewModelTest {
    private final PublishSubject<AuthRepository.Event> authEvents = PublishSubject.create();
    private final PublishSubject<Boolean> connectivity = PublishSubject.create();
    private final FakeRepository users = new FakeRepository();
    private final FakeRepository travels = new FakeRepository();
    private final FakeRepository advantages = new FakeRepository();
    /**
     * The dynamic proxy throws AssertionError from every TravelApi method, so any call to it fails
     * the test.
     */
    private final UserViewModel viewModel = new UserViewModel(
            (TravelApi) Proxy.newProxyInstance(TravelApi.class.getClassLoader(), new Class<?>[]{TravelApi.class},
                    (proxy, method, args) -> { throw new AssertionError("no call expected"); }),
            users, travels, advantages, new FakeConnectivity(), new FakeAuth(), new Trampoline());

    @Test
    public void logoutClearsTheUserAndTheStores() {
        // One queued answer: a second fetch would poll null from the empty deque and make the
        // deferred Single fail.
        users.answers.add(Single.just(resource("user")));
        ResourceLiveData user = viewModel.getUser();
        // With inline schedulers the load finishes inside getUser, so success is visible at once.
        assertEquals(LoadState.SUCCESS, user.getState().getLoadState());

        authEvents.onNext(new AuthRepository.Event(AuthRepository.AuthEventType.DID_LOG_IN, null));
        // Logging in leaves the loaded user untouched.
        assertEquals(LoadState.SUCCESS, user.getState().getLoadState());

        authEvents.onNext(new AuthRepository.Event(AuthRepository.AuthEventType.DID_LOG_OUT, null));
        // Log-out moves the user to CLEAR and clears each of the three stores exactly once.
        assertEquals(LoadState.CLEAR, user.getState().getLoadState());
        assertEquals(1, users.clears);
        assertEquals(1, travels.clears);
        assertEquals(1, advantages.clears);
    }

    @Test
    public void travelsThatFailedReloadWhenTheNetworkComesBack() {
        // The first fetch fails, the second succeeds.
        travels.answers.add(Single.error(new IOException("offline")));
        travels.answers.add(Single.just(resource("travels")));
        ResourceLiveData liveData = viewModel.getTravels();
        assertEquals(LoadState.ERROR, liveData.getState().getLoadState());

        connectivity.onNext(false);
        // Going offline triggers no fetch.
        assertEquals(1, travels.fetches);

        connectivity.onNext(true);
        // Reconnecting refetches the failed travels, which now succeed.
        assertEquals(2, travels.fetches);
        assertEquals(LoadState.SUCCESS, liveData.getState().getLoadState());

        // Fresh travels are not fetched again on the next reconnect.
        connectivity.onNext(true);
        assertEquals(2, travels.fetches);
    }

    /**
     * The timestamp is now, so these travels count as fresh when the last reconnect is checked.
     */
    private static Repository.Resource<String> resource(String data) {
        return new Repository.Resource<>(data, Repository.ResourceStatus.SUCCESS, data, null,
                Repository.Source.REMOTE, System.currentTimeMillis());
    }

    private static final class FakeRepository implements Repository {
        final Deque<Single<Resource>> answers = new ArrayDeque<>();
        int fetches;
        int clears;

        @Override public Single<Resource> fetch() {
            // defer counts a fetch and polls the next answer only on subscription; with an empty
            // queue the Single fails.
            return Single.defer(() -> { fetches++; return answers.poll(); });
        }
        /**
         * get counts as a fetch as well.
         */
        @Override public Single<Resource> get() { return fetch(); }
        /**
         * Counted only when the Completable runs.
         */
        @Override public Completable clear() { return Completable.fromAction(() -> clears++); }
    }

    /**
     * isConnected always reports true, and all three streams are the same subject, so a push
     * reaches whichever one the view model observes.
     */
    private final class FakeConnectivity implements ConnectivityMonitor {
        @Override public boolean isConnected() { return true; }
        @Override public Observable<Boolean> getStatusFlow() { return connectivity; }
        @Override public Observable<Boolean> observeChanges() { return connectivity; }
        @Override public Observable<Boolean> observeConnectivity() { return connectivity; }
    }

    /**
     * Only getEvents matters here; every other call succeeds at once.
     */
    private final class FakeAuth implements AuthRepository {
        @Override public Observable<Event> getEvents() { return authEvents; }
        @Override public Completable logIn(String email, String password) { return Completable.complete(); }
        @Override public Completable createUser(String email, String password, String firstName, String lastName,
                String countryId, String postalCode, String city, int languageId) { return Completable.complete(); }
        @Override public Completable logout() { return Completable.complete(); }
        @Override public boolean isLoggedIn() { return true; }
    }

    /**
     * Unlike the check-in test, the main thread is inline too, so nothing waits on a looper.
     */
    private static final class Trampoline implements SchedulerProvider {
        @Override public Scheduler io() { return Schedulers.trampoline(); }
        @Override public Scheduler mainThread() { return Schedulers.trampoline(); }
        @Override public Scheduler computation() { return Schedulers.trampoline(); }
    }
}
