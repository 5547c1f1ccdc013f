/*
 * Holds a flight's callsign, id and nested flight number. Each getter turns a missing field, or a
 * missing nested number object, into an empty string, so callers never receive null.
 */
package com.dalrevio.sdk.internal.entity;

import com.google.gson.annotations.SerializedName;

public class CabDataIdentifitcation {
    public String callsign;
    public String id;
    public CabDataFlightIdentificationNumber number;

    public String getCallsign(){
        return callsign != null ? callsign : "";
    }

    public String getFlightId(){
        return id != null ? id : "";
    }

    public String getFlightNumber(){
        return number != null ? (number.flightNumber != null ? number.flightNumber : "") : "";
    }

    public class CabDataFlightIdentificationNumber {
        /**
         * The JSON key "default" is a Java keyword, so it is mapped onto a differently named
         * field.
         */
        @SerializedName("default")
        public String flightNumber;
    }
}
