/*
 * Carries one travel together with the travels linked to it as stopovers; it adds no state or
 * behaviour of its own, and its one constructor hands every value to Travel.
 */
package app.relations;

import com.dalbedor.clubtimmisa.model.travels.Airport;
import com.dalbedor.clubtimmisa.model.travels.Travel;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

/**
 * A Travel row read back together with the travels linked to it as stopovers (TravelStopover).
 */
public final class TravelWithStopovers extends Travel {
    public TravelWithStopovers(String id, LocalDateTime arrivalDate, DateTime arrivalDateUTC,
                               LocalDateTime departureDate, DateTime departureDateUTC, String pnr,
                               String uniqueCustomerIdentifier, String travelerLastname,
                               DateTime reservationDate, Boolean canCheckIn, Boolean canEdit,
                               String flightNo, String airline, Integer travelTime,
                               String travelClass, Airport originAirport,
                               Airport destinationAirport, boolean isStopOver,
                               ArrayList<Travel> stopovers) {
        // Travel takes the stopover list before the isStopOver flag, so the last two arguments go
        // in the reverse of this constructor's parameter order; every other value keeps its
        // position.
        super(id, arrivalDate, arrivalDateUTC, departureDate, departureDateUTC, pnr,
                uniqueCustomerIdentifier, travelerLastname, reservationDate, canCheckIn, canEdit,
                flightNo, airline, travelTime, travelClass, originAirport, destinationAirport,
                stopovers, isStopOver);
    }
}
