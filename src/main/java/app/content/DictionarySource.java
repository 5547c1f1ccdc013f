package app.content;

import app.api.UserApi;
import app.data.DataSource;

import com.dalbedor.clubtimmisa.service.error.IOExceptionRetryPredicate;

import l5.l_2;

import s4.m_2;
import s4.u_2;

/**
 * Chain order: API call, IOExceptionRetryPredicate, start logger, success logger, then
 * DictionaryResultMapper producing a REMOTE Result.
 */
public final class DictionarySource extends DataSource {

    private final UserApi service;

    public DictionarySource(UserApi appService) {
        super("dictionary");
        l_2.f(appService, "appService");
        this.service = appService;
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
        UserApi userApi = service;

        u_2 getDictionary = userApi.getDictionary();

        u_2 disposable = getDictionary.A(IOExceptionRetryPredicate.INSTANCE);

        k5.l_2 loadingStartedLogger = DictionaryLoadingLogger.INSTANCE;

        u_2 loadingStarted =
                disposable.k(o -> onLoadingStarted(loadingStartedLogger, o));

        k5.l_2 success = DictionarySuccessLogger.INSTANCE;

        u_2 loadedCallback = loadingStarted.l(o -> onLoadingSucceeded(success, o));

        k5.l_2 resultMapper = DictionaryResultMapper.INSTANCE;

        m_2 subscribeOn =
                loadedCallback.v(o -> mapToResult(resultMapper, o)).I();

        l_2.e(subscribeOn, "toMaybe(...)");

        return subscribeOn;
    }

}
