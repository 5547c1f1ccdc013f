/*
 * Logs how many travels are about to be written when a travel insert is subscribed. Unlike the
 * other loggers it holds the list it reports on, so TravelRepository creates a new one for each
 * insert.
 */
package app.content;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;

final class InsertStartLogger extends Lambda implements Function1 {
    final List travels;

    InsertStartLogger(List list) {
        super(1);
        this.travels = list;
    }

    public final void logInsertStart(Disposable disposable) {
        Timber.Forest.d("Inserting " + this.travels.size() + " travels...");
    }

    @Override
    public Object invoke(Object value) {
        logInsertStart((Disposable) value);
        return Unit.INSTANCE;
    }
}
