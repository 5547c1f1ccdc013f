package app.content;

import app.data.DataSource;
import app.data.Repository;

import com.dalbedor.clubtimmisa.model.flights.FlightLegs;

import k5.l_2;

import l5.m_2;

final class FlightsResultMapper extends m_2 implements l_2 {
    public static final FlightsResultMapper INSTANCE = new FlightsResultMapper();

    FlightsResultMapper() {
        super(1);
    }

    public final DataSource.Result invoke(FlightLegs it) {
        l5.l_2.f(it, "it");
        // The whole FlightLegs object becomes the Result value, marked as remote origin.
        return new DataSource.Result(it, Repository.Origin.REMOTE, 0L, 4, null);
    }

    @Override
    public Object invoke(Object p1) {
        return invoke((FlightLegs)p1);
    }
}
