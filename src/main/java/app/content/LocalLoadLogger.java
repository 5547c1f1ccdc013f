/*
 * Logs the start of a local travel load when TravelRepository's database query is subscribed. It
 * ignores the Disposable it receives, and one instance is shared.
 */
package app.content;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;

final class LocalLoadLogger extends Lambda implements Function1 {
    public static final LocalLoadLogger INSTANCE = new LocalLoadLogger();

    LocalLoadLogger() {
        super(1);
    }

    public final void logLocalLoadStart(Disposable disposable) {
        Timber.Forest.d("Loading local travels...");
    }

    @Override
    public Object invoke(Object value) {
        logLocalLoadStart((Disposable) value);
        return Unit.INSTANCE;
    }
}
