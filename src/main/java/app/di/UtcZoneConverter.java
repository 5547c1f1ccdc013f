/*
 * Singleton post-processor that relabels a DateTime as UTC while keeping its field values, used by
 * the legacy DateTime adapter; invoke casts its argument and delegates to toUtcZone.
 */
package app.di;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

final class UtcZoneConverter extends Lambda implements Function1 {
    public static final UtcZoneConverter INSTANCE = new UtcZoneConverter();

    UtcZoneConverter() {
        super(1);
    }

    public final DateTime toUtcZone(DateTime it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The fields are kept, so the instant moves: 10:00 at +02:00 becomes 10:00 UTC, which is
        // two hours later.
        DateTime dateTimeWithZoneRetainFields = it.withZoneRetainFields(DateTimeZone.UTC);
        Intrinsics.checkNotNullExpressionValue(dateTimeWithZoneRetainFields, "withZoneRetainFields(...)");
        return dateTimeWithZoneRetainFields;
    }

    @Override
    public Object invoke(Object p1) {
        return toUtcZone((DateTime) p1);
    }
}
