/*
 * Wraps loaded FlightLegs, unchanged, in a DataSource.Result marked Repository.Source.REMOTE;
 * FlightsSource maps each successful response through this shared instance.
 */
package app.content;

import app.data.DataSource;
import app.repository.Repository;

import com.dalbedor.clubtimmisa.model.flights.FlightLegs;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class FlightsResultMapper extends Lambda implements Function1 {
    public static final FlightsResultMapper INSTANCE = new FlightsResultMapper();

    FlightsResultMapper() {
        super(1);
    }

    public final DataSource.Result invoke(FlightLegs it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        // Null input throws before the result is built, and a non-FlightLegs argument to the
        // generic invoke throws ClassCastException.
        return new DataSource.Result(it, Repository.Source.REMOTE, 0L, 4, null);
    }

    @Override
    public Object invoke(Object p1) {
        return invoke((FlightLegs)p1);
    }
}
