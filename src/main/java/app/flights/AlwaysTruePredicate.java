/*
 * A one-argument Kotlin function object whose shared INSTANCE returns true for any numeric
 * argument, after invoke narrows that argument to int.
 */
package app.flights;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class AlwaysTruePredicate extends Lambda implements Function1 {
    public static final AlwaysTruePredicate INSTANCE = new AlwaysTruePredicate();

    AlwaysTruePredicate() { super(1); }

    public final Boolean alwaysTrue(int value) {
        return Boolean.TRUE;
    }

    @Override
    public Object invoke(Object value) {
        return alwaysTrue(((Number) value).intValue());
    }
}
