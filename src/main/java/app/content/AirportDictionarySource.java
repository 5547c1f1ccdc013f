package app.content;

import app.api.UserApi;
import app.data.DataSource;

import com.dalbedor.clubtimmisa.service.error.IOExceptionRetryPredicate;

import l5.l_2;

import s4.m_2;
import s4.u_2;

/**
 * Loads the airport dictionary through UserApi, logging start and success, and maps the response
 * items to a REMOTE Result.
 */
public final class AirportDictionarySource extends DataSource {

    private final UserApi service;

    public AirportDictionarySource(UserApi service) {
        super("airport dictionary");
        l_2.f(service, "service");
        this.service = service;
    }

    private static final void onLoadingStarted(k5.l_2 function1, Object p0) {
        function1.invoke(p0);
    }

    private static final void onLoadingSucceeded(k5.l_2 function1, Object p0) {
        function1.invoke(p0);
    }

    private static final Result mapToResult(k5.l_2 function1, Object p0) {
        return (Result) function1.invoke(p0);
    }

    @Override
    protected m_2 load() {
        UserApi userApi = this.service;

        // IOExceptionRetryPredicate is attached to the API call before the loggers and mapper are
        // chained.
        u_2 getAirportDictionary =
                userApi.getAirportDictionary().A(IOExceptionRetryPredicate.INSTANCE);

        k5.l_2 loadingLogger = AirportLoadingLogger.INSTANCE;

        u_2 loadingStartedCallback =
                getAirportDictionary.k(o -> onLoadingStarted(loadingLogger, o));

        k5.l_2 successLogger = AirportSuccessLogger.INSTANCE;

        u_2 loadedCallback =
                loadingStartedCallback.l(o -> onLoadingSucceeded(successLogger, o));

        k5.l_2 resultMapper = AirportResultMapper.INSTANCE;

        u_2 map =
                loadedCallback.v(o -> mapToResult(resultMapper, o));

        m_2 subscribeOn =
                map.I();

        l_2.e(subscribeOn, "toMaybe(...)");

        return subscribeOn;
    }
}
