/*
 * Logs a debug message once the airport dictionary has loaded, with the entry count the response
 * reports through getCount rather than a count of its items; the generic invoke casts its argument
 * and returns Unit.
 */
package app.content;

import kotlin.Unit;

import com.dalbedor.clubtimmisa.service.response.ListResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

final class AirportSuccessLogger extends Lambda implements Function1 {
    public static final AirportSuccessLogger INSTANCE = new AirportSuccessLogger();

    AirportSuccessLogger() {
        super(1);
    }

    public final void invoke(ListResponse it) {
        Timber.Forest.d("Successfully loaded airport dictionary. Entry count: " + it.getCount());
    }

    @Override
    public Object invoke(Object p1) {
        invoke((ListResponse)p1);
        return Unit.INSTANCE;
    }
}
