/*
 * Logs the start of a current-user refresh when UserRepository's remote request is subscribed. The
 * Disposable argument is ignored, and one instance is shared.
 */
package app.content;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;

final class RefreshLogger extends Lambda implements Function1 {
    public static final RefreshLogger INSTANCE = new RefreshLogger();

    RefreshLogger() {
        super(1);
    }

    public final void logRefreshStart(Disposable disposable) {
        Timber.Forest.d("Refreshing user...");
    }

    @Override
    public Object invoke(Object value) {
        logRefreshStart((Disposable) value);
        return Unit.INSTANCE;
    }
}
