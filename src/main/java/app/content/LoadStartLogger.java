/*
 * Logs the start of a flight-subscription load. It runs as the subscribe callback and ignores the
 * Disposable it receives; one stateless instance is shared.
 */
package app.content;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;

final class LoadStartLogger extends Lambda implements Function1 {
    public static final LoadStartLogger INSTANCE = new LoadStartLogger();

    LoadStartLogger() {
        super(1);
    }

    public final void logLoadStart(Disposable disposable) {
        Timber.Forest.d("Loading flight subscriptions...");
    }

    @Override
    public Object invoke(Object value) {
        logLoadStart((Disposable) value);
        return Unit.INSTANCE;
    }
}
