package app.content;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import s6.a_2;

import w4.b_2;

/**
 * Stateless, so one shared INSTANCE logs a fixed message for each remote travel load.
 */
final class RemoteLoadLogger extends Lambda implements Function1 {
    public static final RemoteLoadLogger INSTANCE = new RemoteLoadLogger();

    RemoteLoadLogger() {
        super(1);
    }

    public final void logRemoteLoadStart(b_2 disposable) {
        a_2.a.a("Loading remote travels...");
    }

    @Override
    public Object invoke(Object value) {
        logRemoteLoadStart((b_2) value);
        return Unit.INSTANCE;
    }
}
