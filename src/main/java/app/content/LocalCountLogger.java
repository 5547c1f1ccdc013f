/*
 * Logs how many travels the local database returned, by list size, when TravelRepository's local
 * read succeeds. One stateless instance is shared.
 */
package app.content;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

final class LocalCountLogger extends Lambda implements Function1 {
    public static final LocalCountLogger INSTANCE = new LocalCountLogger();

    LocalCountLogger() {
        super(1);
    }

    public final void logLocalCount(List list) {
        Timber.Forest.d("Found " + list.size() + " local travels");
    }

    @Override
    public Object invoke(Object value) {
        logLocalCount((List) value);
        return Unit.INSTANCE;
    }
}
