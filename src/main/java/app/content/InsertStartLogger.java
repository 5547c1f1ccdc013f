package app.content;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import s6.a_2;

import w4.b_2;

/**
 * Holds the list being inserted so its size can be logged. Unlike the shared loggers, there is one
 * instance per insertTravels() call.
 */
final class InsertStartLogger extends Lambda implements Function1 {
    final List travels;

    InsertStartLogger(List list) {
        super(1);
        this.travels = list;
    }

    public final void logInsertStart(b_2 disposable) {
        a_2.a.a("Inserting " + this.travels.size() + " travels...");
    }

    @Override
    public Object invoke(Object value) {
        logInsertStart((b_2) value);
        return Unit.INSTANCE;
    }
}
