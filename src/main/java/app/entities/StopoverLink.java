package app.entities;

/**
 * One row of the TravelStopover table: the travel with id stopoverId is a stopover of the travel
 * with id travelId.
 */
public final class StopoverLink {
    private final String travelId;

    private final String stopoverId;

    public StopoverLink(String travelId, String stopoverId) {
        this.travelId = travelId;
        this.stopoverId = stopoverId;
    }

    public final String getTravelId() {
        return travelId;
    }

    public final String getStopoverId() {
        return stopoverId;
    }
}
