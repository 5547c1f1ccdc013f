/*
 * Logs how many flight legs arrived, counting the items list of the FlightLegs it receives; the
 * generic invoke casts its argument and returns Unit, as Function1 requires.
 */
package app.content;

import kotlin.Unit;

import com.dalbedor.clubtimmisa.model.flights.FlightLegs;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

final class FlightsSuccessLogger extends Lambda implements Function1 {
    public static final FlightsSuccessLogger INSTANCE = new FlightsSuccessLogger();

    FlightsSuccessLogger() {
        super(1);
    }

    public final void invoke(FlightLegs it) {
        Timber.Forest.d("Found " + it.getItems().size() + " flight legs");
    }

    @Override
    public Object invoke(Object p1) {
        invoke((FlightLegs)p1);
        return Unit.INSTANCE;
    }
}
