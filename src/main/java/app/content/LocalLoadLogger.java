package app.content;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import s6.a_2;

import w4.b_2;

/**
 * Stateless, so one shared INSTANCE logs a fixed message each time it is invoked from
 * loadLocalTravels().
 */
final class LocalLoadLogger extends Lambda implements Function1 {
    public static final LocalLoadLogger INSTANCE = new LocalLoadLogger();

    LocalLoadLogger() {
        super(1);
    }

    public final void logLocalLoadStart(b_2 disposable) {
        a_2.a.a("Loading local travels...");
    }

    @Override
    public Object invoke(Object value) {
        logLocalLoadStart((b_2) value);
        return Unit.INSTANCE;
    }
}
