/*
 * Holds a flight's historical, real, scheduled, estimated and other timings as nested groups. Each
 * getter returns 0 when its group is absent. getFlightDelayColor turns the historical delay string
 * into a colour band. getTimeStemp picks a departure time with a fallback.
 */
package com.dalrevio.sdk.internal.entity;

public class CabDataTime {
    public CabDataTimeHistorical historical;
    public CabDataFlightTimes real;
    public CabDataFlightTimes scheduled;
    public CabDataTimeOther other;
    public CabDataFlightTimes estimated;

    public int getFlightTime() {
        return historical != null ? historical.flighttime : 0;
    }

    public int getArrivalTimeEstimated(){
        // An estimated arrival of zero or below is reported as 0, the same as a missing estimate.
        return estimated != null ? (estimated.arrival > 0 ? estimated.arrival : 0) : 0;
    }

    public int getArrivalTimeScheduled(){
        return scheduled != null ? scheduled.arrival : 0;
    }

    public int getDepartureTimeReal(){
        return real != null ? real.departure : 0;
    }

    public int getDepartureTimeScheduled(){
        return scheduled != null ? scheduled.departure : 0;
    }

    public String getFlightDelayColor(){
        if (historical != null) {
            String delayStr = historical.delay;
            if (delayStr != null) {
                // Integer.valueOf throws NumberFormatException on a non-numeric string; only null
                // is guarded above.
                int delay = Integer.valueOf(delayStr);
                // The bounds are exclusive. For example, 2700 gives "yellow", 2701 gives "red",
                // 900 gives "green" and 1000 gives "yellow". An empty string means there is no
                // delay data.
                if (delay > 2700) {
                    return "red";
                } else if (delay > 900) {
                    return "yellow";
                } else {
                    return "green";
                }
            }
        }
        return "";
    }

    public int getTimeStemp(){
        // Prefers scheduled departure, then real departure. Zero counts as missing, so if both are
        // 0 the result is 0.
        return getDepartureTimeScheduled() != 0 ? getDepartureTimeScheduled() : getDepartureTimeReal() != 0 ? getDepartureTimeReal() : 0;
    }

    public class CabDataFlightTimes {
        public int departure;
        public int arrival;
    }

    public class CabDataTimeHistorical {
        public int flighttime;
        public String delay;
    }

    public class CabDataTimeOther {
        public int eta;
    }

}
