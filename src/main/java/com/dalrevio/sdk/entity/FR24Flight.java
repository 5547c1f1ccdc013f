/*
 * Mutable public view of one tracked flight. updateData copies position, identity and squawk from
 * an internal FlightData, both at construction and on every later refresh. updateWithCabData
 * attaches route details as an FR24ExtendedInfo. Position updates leave the extended info in
 * place, so the two kinds of data can arrive in either order. setProgress only takes effect once
 * extended info exists, and a later updateWithCabData replaces it, dropping that progress.
 */
package com.dalrevio.sdk.entity;

import com.dalrevio.sdk.internal.entity.CabData;
import com.dalrevio.sdk.internal.entity.FlightData;

public class FR24Flight {

    private String airlineICAO;
    private int altitude;
    private String callsign;
    private int course;
    private String flightNumber;
    private double latitude;
    private double longitude;
    private String modelCode;
    private String modelType;
    private String registration;
    private int speed;
    private String squawk;
    private int verticalSpeed;
    private long timestamp;
    private boolean isEmergency;
    /**
     * Null until updateWithCabData is first called; in that case toString prints the word null for
     * it.
     */
    private FR24ExtendedInfo extendedInfo;



    /**
     * Delegates to updateData, so the first fill and every refresh share one field mapping.
     */
    public FR24Flight(FlightData flightData) {

        updateData(flightData);

    }

    public String getAirlineICAO() {
        return airlineICAO;
    }

    public int getAltitude() {
        return altitude;
    }

    public String getCallsign() {
        return callsign;
    }

    public int getCourse() {
        return course;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelType() {
        return modelType;
    }

    public String getRegistration() {
        return registration;
    }

    public int getSpeed() {
        return speed;
    }

    public String getSquawk() {
        return squawk;
    }

    public int getVerticalSpeed() {
        return verticalSpeed;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEmergency() {
        return isEmergency;
    }

    /**
     * Silently ignored while extendedInfo is null. For example, setProgress(0.4f) before any cab
     * data stores nothing, while the same call after updateWithCabData stores 0.4.
     */
    public void setProgress(float progress) {

        if (extendedInfo != null)
            extendedInfo.setProgress(progress);
    }

    @Override
    public String toString() {
        return  "Callsign: " + getCallsign() + "\n" +

                "Flightnumber: " + getFlightNumber() + "\n" +

                "Registration: " + getRegistration() + "\n" +

                "Model code: " + getModelCode() + "\n" +

                "Model type: " + getModelType() + "\n" +

                "Lat, lng: " + getLatitude() + ", " + getLongitude() + "\n"
                + "Altitude: " + getAltitude() + "\n"
                + "Speed: " + getSpeed() + "\n"
                + "Vertical speed: " + getVerticalSpeed() + "\n"
                + "Heading: " + getCourse() + "\n"
                + "Timestamp: " + getTimestamp() + "\n"
                + "Airline ICAO: " + getAirlineICAO() + "\n"
                + "Squawk: " + getSquawk() + "\n"
                + "Emergency: " + isEmergency() + "\n"
                + "Extendend info: "
                +  (extendedInfo == null ? "null" : extendedInfo.toString());

    }

    /**
     * Overwrites every flight field, including isEmergency, but not extendedInfo. Some fields take
     * differently named sources: course from heading, modelCode from aircraft, modelType from
     * aircraftGroup and airlineICAO from logo.
     */
    public void updateData(FlightData flightData) {
        this.callsign = flightData.callSign;
        this.flightNumber = flightData.flightNumber;
        this.registration = flightData.registration;
        this.modelCode = flightData.aircraft;
        this.modelType = flightData.aircraftGroup;
        this.latitude = flightData.getLatitude();
        this.longitude = flightData.getLongitude();
        this.altitude = flightData.altitude;
        this.speed = flightData.speed;
        this.verticalSpeed = flightData.verticalSpeed;
        this.course = flightData.heading;
        this.timestamp = flightData.timestamp;
        this.squawk = flightData.squawk;
        // squawk must be non-null here. Only 7500, 7600 and 7700 set the flag, and any other code clears
        // it again on the next update.
        this.isEmergency = squawk.equals("7500") || squawk.equals("7600") || squawk.equals("7700");
        this.airlineICAO = flightData.logo;
    }

    /**
     * Builds a fresh FR24ExtendedInfo each time, so progress starts again as null. The non-null
     * requirements of that constructor apply to cabData here.
     */
    public void updateWithCabData(CabData cabData)   {

        this.extendedInfo = new FR24ExtendedInfo(cabData);
    }
}
