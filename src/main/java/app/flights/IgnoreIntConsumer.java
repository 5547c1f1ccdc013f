/*
 * A one-argument Kotlin function object that checks its Integer argument is not null and returns
 * Unit, discarding the value.
 */
package app.flights;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class IgnoreIntConsumer extends Lambda implements Function1 {
    public static final IgnoreIntConsumer INSTANCE = new IgnoreIntConsumer();

    IgnoreIntConsumer() {
        super(1);
    }

    public final void ignore(final Integer value) {
        // The null check is the only effect: a null value throws instead of being ignored.
        Intrinsics.checkNotNullParameter(value, "it");
    }

    @Override
    public Object invoke(Object value) {
        ignore((Integer) value);
        return Unit.INSTANCE;
    }
}
