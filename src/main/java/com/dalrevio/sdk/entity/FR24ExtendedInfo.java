/*
 * Snapshot of route and schedule details taken from an internal CabData. The constructor copies
 * the airline, the operator, three airports and four timestamps. Progress stays null until
 * FR24Flight.setProgress forwards a value. FR24Flight owns one instance and replaces it whole on
 * each updateWithCabData, so progress set earlier is lost with the old object.
 */
package com.dalrevio.sdk.entity;

import com.dalrevio.sdk.internal.entity.CabData;

public class FR24ExtendedInfo {

    private FR24Airport airportFrom;
    private FR24Airport airportTo;
    private FR24Airport airportDiverted;
    private long departureTimestamp;
    private long estimatedArrivalTimestamp;
    private String airlineName;
    private String ownerICAO;
    private String ownerName;
    private long scheduledArrivalTimestamp;
    private long scheduledDepartureTimestamp;
    /**
     * Boxed so that null can mean no progress has been set yet; toString then prints null.
     */
    private Float progress;
    private boolean isLive = true;

    /**
     * cabData, its airline and its time object must be non-null. The departure, arrival and real
     * airports must also be non-null, because FR24Airport dereferences its argument. Any missing
     * part throws a NullPointerException before the object exists.
     */
    public FR24ExtendedInfo(CabData cabData) {

        this.airlineName = cabData.getAirline().getName();
        this.ownerICAO = cabData.getOperatedByIcao();
        this.ownerName = cabData.getOperatedBy();
        this.airportFrom = new FR24Airport(cabData.getDepartureAirport());
        this.airportTo = new FR24Airport(cabData.getArrivalAirport());
        this.airportDiverted = new FR24Airport(cabData.getRealAirport());
        this.departureTimestamp = cabData.getTime().getDepartureTimeReal();
        this.scheduledDepartureTimestamp = cabData.getTime().getDepartureTimeScheduled();
        this.scheduledArrivalTimestamp = cabData.getTime().getArrivalTimeScheduled();
        this.estimatedArrivalTimestamp = cabData.getTime().getArrivalTimeEstimated();
    }

    public boolean isLive() {
        return isLive;
    }

    /**
     * Package-private, so only classes in this package, such as FR24Flight, can set it; the float
     * is autoboxed into the Float field.
     */
    void setProgress(float progress) {
        this.progress = progress;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public FR24Airport getAirportDiverted() {
        return airportDiverted;
    }

    public FR24Airport getAirportFrom() {
        return airportFrom;
    }

    public FR24Airport getAirportTo() {
        return airportTo;
    }

    public long getDepartureTimestamp() {
        return departureTimestamp;
    }

    public long getEstimatedArrivalTimestamp() {
        return estimatedArrivalTimestamp;
    }

    public String getOwnerICAO() {
        return ownerICAO;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public Float getProgress() {
        return progress;
    }

    public long getScheduledArrivalTimestamp() {
        return scheduledArrivalTimestamp;
    }

    public long getScheduledDepartureTimestamp() {
        return scheduledDepartureTimestamp;
    }

    @Override
    public String toString() {
        // The airport entries rely on FR24Airport.toString starting with its own newline and
        // deeper indent, so each airport shows as a nested block under its label.
        return "\n" + "\t"  +

                "Airline name: " + getAirlineName() + "\n" + "\t" +

                "Owner ICAO: " + getOwnerICAO() + "\n" + "\t" +

                "Owner name: "+ getOwnerName() + "\n" +  "\t" +

                "Airport from: " + getAirportFrom().toString()  + "\n" +  "\t" +

                "Airport to: " + getAirportTo().toString() + "\n" +  "\t"  +

                "Airport diverted: " + getAirportDiverted().toString()  + "\n" +  "\t" +

                "Departure ts: "  + getDepartureTimestamp()  + "\n" +  "\t"  +

                "Scheduled dep. ts: " + getScheduledDepartureTimestamp() + "\n" +  "\t" +

                "Scheduled arr. ts: " + getScheduledArrivalTimestamp()  + "\n" + "\t"  +

                "Estimated arr. ts: " + getEstimatedArrivalTimestamp()  + "\n" + "\t" +

                "Progress: " + getProgress();
    }
}
