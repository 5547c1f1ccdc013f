/*
 * Decides whether an RxJava retry should resubscribe after an error, through the shared INSTANCE;
 * the untyped BiPredicate form unboxes its arguments and defers to the typed test.
 */
package com.dalbedor.clubtimmisa.service.error;

import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.UnknownHostException;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.BiPredicate;

public final class IOExceptionRetryPredicate implements BiPredicate {
    private static final int RETRY_LIMIT = 5;

    public static final IOExceptionRetryPredicate INSTANCE = new IOExceptionRetryPredicate();

    private IOExceptionRetryPredicate() {

    }

    @Override
    public boolean test(Object attempt, Object throwable) {
        return test(((Number) attempt).intValue(), (Throwable) throwable);
    }

    /**
     * Retries only I/O failures other than unknown-host and malformed-JSON ones, and only while
     * attempt is below 5: a timeout at attempt 4 retries, at attempt 5 stops.
     */
    public boolean test(int attempt, Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        boolean retry =
                (throwable instanceof IOException && !(throwable instanceof UnknownHostException) &&
                        !(throwable instanceof MalformedJsonException)) && attempt < RETRY_LIMIT;
        if (retry) {
            timber.log.Timber.Forest.w("Error: (" + throwable + ") Retrying... (" + attempt + ")...");
        }

        return retry;
    }
}
