/*
 * Logs a debug message when the dictionary request is subscribed and ignores the Disposable it is
 * given; the generic invoke casts its argument and returns Unit, as Function1 requires.
 */
package app.content;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;

final class DictionaryLoadingLogger extends Lambda implements Function1 {
    public static final DictionaryLoadingLogger INSTANCE = new DictionaryLoadingLogger();

    DictionaryLoadingLogger() {
        super(1);
    }

    public final void invoke(Disposable disposable) {
        Timber.Forest.d("Loading dictionary...");
    }

    @Override
    public Object invoke(Object p1) {
        invoke((Disposable)p1);
        return Unit.INSTANCE;
    }
}
