/*
 * Fetches the airport dictionary from UserApi and exposes it as a DataSource. load chains a
 * retrying request, logging on start and on success, and mapping to a Result marked as remote.
 * Nothing runs until the returned Maybe is subscribed.
 */
package app.content;

import app.api.UserApi;
import app.data.DataSource;

import com.dalbedor.clubtimmisa.service.error.IOExceptionRetryPredicate;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Maybe;
import io.reactivex.Single;

public final class AirportDictionarySource extends DataSource {

    private final UserApi service;

    public AirportDictionarySource(UserApi service) {
        super("airport dictionary");
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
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
        UserApi userApi = this.service;

        // retry resubscribes to the API call for as long as IOExceptionRetryPredicate accepts the
        // error; any other error passes through and ends the Maybe with that error.
        Single getAirportDictionary =
                userApi.getAirportDictionary().retry(IOExceptionRetryPredicate.INSTANCE);

        kotlin.jvm.functions.Function1 loadingLogger = AirportLoadingLogger.INSTANCE;

        // This hook sits after retry, so the start message is logged once per subscription, not
        // once per retried attempt.
        Single loadingStartedCallback =
                getAirportDictionary.doOnSubscribe(o -> onLoadingStarted(loadingLogger, o));

        kotlin.jvm.functions.Function1 successLogger = AirportSuccessLogger.INSTANCE;

        Single loadedCallback =
                loadingStartedCallback.doOnSuccess(o -> onLoadingSucceeded(successLogger, o));

        kotlin.jvm.functions.Function1 resultMapper = AirportResultMapper.INSTANCE;

        Single map =
                loadedCallback.map(o -> mapToResult(resultMapper, o));

        // The Single's success becomes the Maybe's success, and an error stays an error.
        Maybe subscribeOn =
                map.toMaybe();

        Intrinsics.checkNotNullExpressionValue(subscribeOn, "toMaybe(...)");

        return subscribeOn;
    }
}
