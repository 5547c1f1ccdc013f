package app.content;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import s6.a_2;

import w4.b_2;

/**
 * Stateless, so one shared INSTANCE logs a fixed message at the start of each user refresh.
 */
final class RefreshLogger extends Lambda implements Function1 {
    public static final RefreshLogger INSTANCE = new RefreshLogger();

    RefreshLogger() {
        super(1);
    }

    public final void logRefreshStart(b_2 disposable) {
        a_2.a.a("Refreshing user...");
    }

    @Override
    public Object invoke(Object value) {
        logRefreshStart((b_2) value);
        return Unit.INSTANCE;
    }
}
