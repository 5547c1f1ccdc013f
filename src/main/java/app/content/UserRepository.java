/*
 * Refreshes the current user from TravelApi and keeps the stored copy in UserDao. load requests
 * the user with retries, replaces the stored users with the new one and emits it as a remote
 * Result. Any failure is logged by its message and replaced by the user read from the database as
 * a persistence Result. clear deletes the stored users and then resets the timestamp store and the
 * state the base class keeps.
 */
package app.content;

import app.checkin.UserDao;

import app.api.TravelApi;

import app.repository.BaseRepository;
import app.repository.Repository;

import android.content.SharedPreferences;

import com.dalbedor.clubtimmisa.model.user.User;
import com.dalbedor.clubtimmisa.service.error.IOExceptionRetryPredicate;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.prefs.TimestampStore;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import timber.log.Timber;

import scheduler.SchedulerProvider;

public final class UserRepository extends BaseRepository {
    /**
     * Built from this repository's name and the preferences. It gives the remote timestamp for
     * refreshed results and the local timestamp for fallback results.
     */
    private final TimestampStore cache;
    private final TravelApi userService;
    private final UserDao userDao;
    private final SchedulerProvider schedulers;

    public UserRepository(TravelApi userService, UserDao userDao, SchedulerProvider schedulers,
                         SharedPreferences sp) {
        super("user");
        Intrinsics.checkNotNullParameter(userService, "userService");
        Intrinsics.checkNotNullParameter(userDao, "userDao");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        Intrinsics.checkNotNullParameter(sp, "sp");
        this.userService = userService;
        this.userDao = userDao;
        this.schedulers = schedulers;
        this.cache = new TimestampStore(name(), sp);
    }

    /**
     * Forwards an Rx callback value to a shared Kotlin function after a null check on the
     * function.
     */
    private static final void consumeLoading(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    private static final void consumeUser(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    private static final SingleSource mapToUserSource(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (SingleSource) function.invoke(value);
    }

    private static final SingleSource mapToFallback(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (SingleSource) function.invoke(value);
    }

    // Refreshes the user remotely and replaces the stored one; on failure falls back to the database.
    @Override
    protected Maybe load() {
        // retry wraps only the request, so the refresh and success logs below run once per load
        // even when the request is retried.
        Single single = userService.getCurrentUser()
                .retry(IOExceptionRetryPredicate.INSTANCE);

        Function1 refreshStart = RefreshLogger.INSTANCE;
        single = single.doOnSubscribe(value -> consumeLoading(refreshStart, value));

        Function1 userLogger = UserLogger.INSTANCE;
        single = single.doOnSuccess(value -> consumeUser(userLogger, value));

        // andThen subscribes the insert only after deleteAllUsers completes, so the two writes
        // never overlap, and both are subscribed on io. The Result, and its remote timestamp, is
        // built when the user arrives, before either write runs.
        final class UserRefresher extends Lambda implements Function1 {
            UserRefresher() {
                super(1);
            }

            public final SingleSource refresh(User user) {
                Intrinsics.checkNotNullParameter(user, "user");
                return userDao.deleteAllUsers()
                        .andThen(userDao.insertUser(user))
                        .subscribeOn(schedulers.io())
                        .toSingleDefault(new BaseRepository.Result(user, Repository.Source.REMOTE, cache.getRemoteTimestamp()));
            }

            @Override
            public Object invoke(Object value) {
                return refresh((User) value);
            }
        }

        Function1 refresher = new UserRefresher();
        Single refreshed = single.flatMap(value -> mapToUserSource(refresher, value));

        // Swaps any error from the request, retries or database writes for the stored user,
        // logging only the error message. An error from the database read itself reaches the
        // subscriber.
        final class UserErrorFallback extends Lambda implements Function1 {
            UserErrorFallback() {
                super(1);
            }

            private static final BaseRepository.Result mapFallbackResult(Function1 function, Object value) {
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(value, "p0");
                return (BaseRepository.Result) function.invoke(value);
            }

            public final SingleSource invoke(Throwable error) {
                Intrinsics.checkNotNullParameter(error, "error");
                Timber.Forest.e("User repository error: " + error.getMessage() + ", falling back to database");

                // Only the read is moved to io. Unlike TravelRepository, load adds no observeOn,
                // so no delivery thread is set for the result.
                Single localSingle = userDao.observeUser()
                        .subscribeOn(schedulers.io());

                Function1 persistedMapper = new PersistedUserMapper(UserRepository.this);
                Single mapped = localSingle.map(value -> mapFallbackResult(persistedMapper, value));

                return mapped;
            }

            @Override
            public Object invoke(Object value) {
                return invoke((Throwable) value);
            }
        }

        Function1 errorFallback = new UserErrorFallback();
        // A Single gives a value or an error, so the returned Maybe never completes empty.
        Maybe maybe = refreshed.onErrorResumeNext(value -> mapToFallback(errorFallback, value))
                .toMaybe();
        Intrinsics.checkNotNullExpressionValue(maybe, "toMaybe(...)");
        return maybe;
    }

    @Override
    public Completable clear() {
        // The reset runs only after the delete completes, and a failed delete skips it. No
        // scheduler is applied here.
        Completable deleteAll = userDao.deleteAllUsers().andThen(Completable.fromAction(() -> invalidateCache(this)));
        Intrinsics.checkNotNullExpressionValue(deleteAll, "andThen(...)");
        return deleteAll;
    }

    private static final void invalidateCache(UserRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "this$0");
        repository.cache.clear();
        repository.forgetKept();
    }

    /**
     * Exposes the timestamp store for PersistedUserMapper.
     */
    public final TimestampStore getCache() {
        return this.cache;
    }

    /** MagazineRepository's name for a fresh load of the current user (it needs the user's token). */
    public final Single fetchUser() {
        return fetch();
    }
}
