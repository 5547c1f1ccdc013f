package app.content;

import X4.s_2;

import com.dalbedor.clubtimmisa.model.flights.FlightLegs;

import k5.l_2;

import l5.m_2;

import s6.a_2;

final class FlightsSuccessLogger extends m_2 implements l_2 {
    public static final FlightsSuccessLogger INSTANCE = new FlightsSuccessLogger();

    FlightsSuccessLogger() {
        super(1);
    }

    /**
     * The FlightLegs and its item list must be non-null; their size is read unchecked.
     */
    public final void invoke(FlightLegs it) {
        a_2.a.a("Found " + it.getItems().size() + " flight legs");
    }

    @Override
    public Object invoke(Object p1) {
        invoke((FlightLegs)p1);
        return s_2.a;
    }
}
