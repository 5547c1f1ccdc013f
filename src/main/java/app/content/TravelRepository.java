/*
 * Keeps travels in step between the remote TravelApi and the local TravelDao. load requests
 * travels with retries, writes the received list to the database and emits it as a remote Result.
 * Any failure on that path is logged and replaced by the stored travels as a persistence Result.
 * Database work runs on the io scheduler and continues on computation, and the final result
 * arrives on main. clear empties the table and then resets the timestamp store and the state the
 * base class keeps.
 */
package app.content;

import app.checkin.TravelDao;

import app.api.TravelApi;

import app.repository.BaseRepository;
import app.repository.Repository;

import android.content.SharedPreferences;

import com.dalbedor.clubtimmisa.service.error.IOExceptionRetryPredicate;

import java.util.List;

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

public final class TravelRepository extends BaseRepository {
    /**
     * Built from this repository's name and the shared preferences. It supplies the remote
     * timestamp for fresh results and the local timestamp for fallback results, and clear resets
     * it.
     */
    private final TimestampStore cache;
    private final TravelApi service;
    private final TravelDao travelDao;
    private final SchedulerProvider schedulers;

    public TravelRepository(TravelApi service, TravelDao travelDao, SchedulerProvider schedulers,
                           SharedPreferences sp) {
        super("travels");
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(travelDao, "travelDao");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        Intrinsics.checkNotNullParameter(sp, "sp");
        this.service = service;
        this.travelDao = travelDao;
        this.schedulers = schedulers;
        this.cache = new TimestampStore(name(), sp);
    }

    /**
     * Reads stored travels on io and passes them on on computation, logging at subscription and
     * the row count on success. It is called from the error fallback in load and from the static
     * getLocalTravels.
     */
    private final Single loadLocalTravels() {
        Single single = travelDao.loadTravels()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.computation());

        Function1 logLocal = LocalLoadLogger.INSTANCE;
        single = single.doOnSubscribe(value -> consumeLocal(logLocal, value));

        Function1 logCount = LocalCountLogger.INSTANCE;
        single = single.doOnSuccess(value -> consumeLoading(logCount, value));

        Intrinsics.checkNotNullExpressionValue(single, "doOnSuccess(...)");
        return single;
    }

    /**
     * These static forwarders pass an Rx callback value to a Kotlin function. The Kotlin null
     * check throws NullPointerException if the function is null.
     */
    private static final void consumeLocal(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    private static final void consumeLoading(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    /**
     * Wrapping the DAO write in a Completable means nothing is written until subscription. The
     * write runs on io, completion is observed on computation, and both the start and the end are
     * logged.
     */
    private final Completable insertTravels(List list) {
        Completable completable = Completable.fromAction(() -> writeTravels(this, list))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.computation());

        // A new logger is needed for each call because it captures this particular list to report
        // its size.
        Function1 logInsert = new InsertStartLogger(list);
        completable = completable.doOnSubscribe(value -> consumeInserted(logInsert, value));

        return completable.doOnComplete(() -> logInserted());
    }

    private static final void writeTravels(TravelRepository repository, List travels) {
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullParameter(travels, "$travels");
        repository.travelDao.updateTravels(travels);
    }

    private static final void consumeInserted(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    private static final void logInserted() {
        Timber.Forest.d("Travels Inserted");
    }

    private static final void consumeRemoteLoading(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    private static final void consumeRemoteResult(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    /**
     * These mapper forwarders cast the function's result to the type the Rx operator expects. A
     * wrong type fails with ClassCastException, and a null value fails the Kotlin null check
     * first.
     */
    private static final List mapToItems(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (List) function.invoke(value);
    }

    private static final SingleSource mapToSaved(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (SingleSource) function.invoke(value);
    }

    private static final BaseRepository.Result mapToResult(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (BaseRepository.Result) function.invoke(value);
    }

    private static final SingleSource mapToFallback(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (SingleSource) function.invoke(value);
    }

    // Loads travels remotely and stores them; on failure falls back to the local travels.
    @Override
    protected Maybe load() {
        Single single = service.getTravels();

        Function1 remoteLoadStart = RemoteLoadLogger.INSTANCE;
        single = single.doOnSubscribe(value -> consumeRemoteLoading(remoteLoadStart, value));

        Function1 remoteCount = RemoteCountLogger.INSTANCE;
        single = single.doOnSuccess(value -> consumeRemoteResult(remoteCount, value));

        // retry comes after the logging hooks, so each retried attempt resubscribes them and logs
        // the start and count again. It retries only while IOExceptionRetryPredicate accepts the
        // failure.
        Single retried = single.retry(IOExceptionRetryPredicate.INSTANCE);
        Function1 extractor = ItemsExtractor.INSTANCE;
        Single items = retried.map(value -> mapToItems(extractor, value));

        // Writes the received travels and then re-emits the same list, so the Result is built only
        // after the insert completes. A failed insert becomes an error that the fallback below
        // handles.
        final class InsertAndEmit extends Lambda implements Function1 {
            InsertAndEmit() {
                super(1);
            }

            public final SingleSource insertAndEmit(List travels) {
                Intrinsics.checkNotNullParameter(travels, "travels");
                return insertAll(TravelRepository.this, travels).toSingleDefault(travels);
            }

            @Override
            public Object invoke(Object value) {
                return insertAndEmit((List) value);
            }
        }

        Function1 insertAndEmit = new InsertAndEmit();
        Single saved = items.flatMap(value -> mapToSaved(insertAndEmit, value));

        // The remote timestamp is read when each list reaches this mapper, after the insert, not
        // when load is called.
        final class RemoteResultMapper extends Lambda implements Function1 {
            RemoteResultMapper() {
                super(1);
            }

            public final BaseRepository.Result toResult(List it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return new BaseRepository.Result(it, Repository.Source.REMOTE, cache.getRemoteTimestamp());
            }

            @Override
            public Object invoke(Object value) {
                return toResult((List) value);
            }
        }

        Function1 remoteResultMapper = new RemoteResultMapper();
        Single result = saved.map(value -> mapToResult(remoteResultMapper, value));

        // Replaces any error from the request, retries, extraction, insert or mapping with the
        // stored travels, after logging the error with its stack trace. An error from the local
        // read itself is not caught and reaches the subscriber.
        final class ErrorFallback extends Lambda implements Function1 {
            ErrorFallback() {
                super(1);
            }

            private static final BaseRepository.Result mapFallback(Function1 function, Object value) {
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(value, "p0");
                return (BaseRepository.Result) function.invoke(value);
            }

            public final SingleSource invoke(Throwable t) {
                Intrinsics.checkNotNullParameter(t, "t");
                Timber.Forest.e(t, "Failed remote travels");

                Single localSingle = loadLocalTravels();

                Function1 persistedMapper = new PersistedResultMapper(TravelRepository.this);
                Single mapped = localSingle.map(value -> mapFallback(persistedMapper, value));

                return mapped;
            }

            @Override
            public Object invoke(Object value) {
                return invoke((Throwable) value);
            }
        }

        Function1 errorFallback = new ErrorFallback();
        // observeOn(main) comes after the fallback, so both the remote and the local result are
        // delivered on the main scheduler. The Single never ends empty, so the Maybe gives a value
        // or an error.
        Maybe maybe = result.onErrorResumeNext(value -> mapToFallback(errorFallback, value))
                .observeOn(schedulers.main())
                .toMaybe();
        Intrinsics.checkNotNullExpressionValue(maybe, "toMaybe(...)");
        return maybe;
    }

    @Override
    public Completable clear() {
        // The timestamp store and kept state are reset only after the delete completes. If
        // deleteAll fails, andThen skips the reset and passes the error on.
        Completable deleteAll = travelDao.deleteAll()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.computation())
                .andThen(Completable.fromAction(() -> invalidateCache(this)));
        Intrinsics.checkNotNullExpressionValue(deleteAll, "andThen(...)");
        return deleteAll;
    }

    private static final void invalidateCache(TravelRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "this$0");
        repository.cache.clear();
        repository.forgetKept();
    }

    /**
     * Static bridge to the private local read, for callers outside the instance.
     */
    public static final Single getLocalTravels(TravelRepository repository) {
        return repository.loadLocalTravels();
    }

    /**
     * Static bridge that the insert-and-emit step in load uses to reach the private insertTravels.
     */
    public static final Completable insertAll(TravelRepository repository, List travels) {
        return repository.insertTravels(travels);
    }

    /**
     * Exposes the timestamp store so PersistedResultMapper can stamp fallback results.
     */
    public final TimestampStore getCache() {
        return this.cache;
    }
}
