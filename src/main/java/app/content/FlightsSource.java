/*
 * Loads flight legs from UserApi as a DataSource named "flights". The call is retried while
 * IOExceptionRetryPredicate accepts the error and logged when subscribed and when it succeeds. It
 * is then mapped to a remote Result inside a Maybe that runs only on subscription.
 */
package app.content;

import app.api.UserApi;
import app.data.DataSource;

import com.dalbedor.clubtimmisa.service.error.IOExceptionRetryPredicate;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Maybe;
import io.reactivex.Single;

public final class FlightsSource extends DataSource {

    private final UserApi service;

    public FlightsSource(UserApi appService) {
        super("flights");
        Intrinsics.checkNotNullParameter(appService, "appService");
        this.service = appService;
    }

    private static final void onLoadingStarted(kotlin.jvm.functions.Function1 function1, Object p0) {
        function1.invoke(p0);
    }

    private static final void onLoadingSucceeded(kotlin.jvm.functions.Function1 function1, Object p0) {
        function1.invoke(p0);
    }

    private static final Result mapToResult(kotlin.jvm.functions.Function1 function1, Object p0) {
        return (Result) function1.invoke(p0);
    }

    @Override
    protected Maybe load() {
        UserApi userApi = service;

        Single getFlightLegs = userApi.getFlightLegs();

        // Because retry is upstream of doOnSubscribe, a retried attempt resubscribes only to the
        // API call and does not repeat the start log.
        Single disposable = getFlightLegs.retry(IOExceptionRetryPredicate.INSTANCE);

        kotlin.jvm.functions.Function1 loadingStartedLogger = FlightsLoadingLogger.INSTANCE;

        Single loadingStarted = disposable.doOnSubscribe(o -> onLoadingStarted(loadingStartedLogger, o));

        kotlin.jvm.functions.Function1 success =
                FlightsSuccessLogger.INSTANCE;

        // The success log reads the item count of the raw FlightLegs before mapping wraps it.
        Single loadedCallback = loadingStarted.doOnSuccess(o -> onLoadingSucceeded(success, o));

        kotlin.jvm.functions.Function1 resultMapper = FlightsResultMapper.INSTANCE;

        // toMaybe passes success and error through as they are.
        Maybe subscribeOn = loadedCallback.map(o -> mapToResult(resultMapper, o)).toMaybe();

        Intrinsics.checkNotNullExpressionValue(subscribeOn, "toMaybe(...)");

        return subscribeOn;
    }

}
