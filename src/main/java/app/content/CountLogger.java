/*
 * Logs the count that a flight-subscription ListResponse reports. FlightSubscriptionRepository
 * runs it when its request succeeds, and one stateless instance is shared.
 */
package app.content;

import kotlin.Unit;

import com.dalbedor.clubtimmisa.service.response.ListResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

final class CountLogger extends Lambda implements Function1 {
    public static final CountLogger INSTANCE = new CountLogger();

    CountLogger() {
        super(1);
    }

    public final void logCount(ListResponse response) {
        Timber.Forest.d("Found " + response.getCount() + " flight subscriptions");
    }

    @Override
    public Object invoke(Object value) {
        // Any value that is not a ListResponse fails this cast with ClassCastException.
        logCount((ListResponse) value);
        return Unit.INSTANCE;
    }
}
