/*
 * Fetches flight subscriptions from TravelApi and wraps them in a remote BaseRepository.Result,
 * with no local storage or fallback. load builds one RxJava chain that retries the request through
 * IOExceptionRetryPredicate and logs a debug line at subscription and on success. ResultMapper
 * then turns the response into the result.
 */
package app.content;

import app.api.TravelApi;

import app.repository.BaseRepository;

import com.dalbedor.clubtimmisa.service.error.IOExceptionRetryPredicate;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Maybe;
import io.reactivex.Single;

public final class FlightSubscriptionRepository extends BaseRepository {
    private final TravelApi userService;

    public FlightSubscriptionRepository(TravelApi userService) {
        super("flight subscriptions");
        Intrinsics.checkNotNullParameter(userService, "userService");
        this.userService = userService;
    }

    /**
     * These static helpers pass an Rx callback value to a shared Kotlin function. The Kotlin null
     * check throws NullPointerException if the function is null, before anything is invoked.
     */
    private static final void consumeLoading(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    private static final void consumeResult(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    private static final BaseRepository.Result mapToResult(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (BaseRepository.Result) function.invoke(value);
    }

    @Override
    protected Maybe load() {
        // retry wraps only the request, so a retried failure resubscribes just the request. The
        // start and count logs below run once for each subscription to load.
        Single single = userService.getFlightSubscriptions()
                .retry(IOExceptionRetryPredicate.INSTANCE);

        Function1 logStart = LoadStartLogger.INSTANCE;
        single = single.doOnSubscribe(value -> consumeLoading(logStart, value));

        Function1 logCount = CountLogger.INSTANCE;
        single = single.doOnSuccess(value -> consumeResult(logCount, value));

        Function1 resultMapper = ResultMapper.INSTANCE;
        Single result = single.map(value -> mapToResult(resultMapper, value));

        // A Single always ends in a value or an error, so this Maybe never completes empty.
        Maybe maybe = result.toMaybe();
        Intrinsics.checkNotNullExpressionValue(maybe, "toMaybe(...)");
        return maybe;
    }
}
