/*
 * Logs the start of a remote travel request. TravelRepository applies its retry below this hook,
 * so the line is logged again on every retry attempt.
 */
package app.content;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;

final class RemoteLoadLogger extends Lambda implements Function1 {
    public static final RemoteLoadLogger INSTANCE = new RemoteLoadLogger();

    RemoteLoadLogger() {
        super(1);
    }

    public final void logRemoteLoadStart(Disposable disposable) {
        Timber.Forest.d("Loading remote travels...");
    }

    @Override
    public Object invoke(Object value) {
        logRemoteLoadStart((Disposable) value);
        return Unit.INSTANCE;
    }
}
