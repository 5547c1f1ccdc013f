/*
 * A search result list. getFlightsLive and getAircraft filter it by result type. Each result's
 * getters turn missing values into empty strings, except getPos, which returns null without
 * detail.
 */
package com.dalrevio.sdk.internal.entity;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class SearchResponse {
    public ArrayList<SearchResponseData> results;

    /**
     * Always returns a new list, empty when there are no results. Matching is exact and
     * case-sensitive on "live", and a missing type reads as "" and is excluded.
     */
    public ArrayList<SearchResponseData> getFlightsLive() {
        if(results == null || results.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<SearchResponseData> liveResults = new ArrayList<>();
        for(SearchResponseData data : results){
            if(data.getType().equals("live")){
                liveResults.add(data);
            }
        }
        return liveResults;
    }

    /**
     * Same filtering as getFlightsLive, but for the type "aircraft".
     */
    public ArrayList<SearchResponseData> getAircraft() {
        if(results == null || results.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<SearchResponseData> aircraftResults = new ArrayList<>();
        for(SearchResponseData data : results){
            if(data.getType().equals("aircraft")){
                aircraftResults.add(data);
            }
        }
        return aircraftResults;
    }

    public class SearchResponseData {
        public String id;
        public String label;
        public String match;
        public String type;
        /**
         * Optional nested details; every getter that reads it checks for null first.
         */
        public SearchResponse.SearchResponseData.SearchResponseDetail detail;
        private String fromCity;
        private String toCity;

        public String getId() {
            return id != null ? id : "";
        }

        public String getLabel() {
            return label != null ? label : "";
        }

        public String getMatch() {
            return match != null ? match : "";
        }

        public String getType() {
            return type != null ? type : "";
        }

        public String getAircraftType() {
            // Prefers equip and falls back to ac_type only when equip is null. An empty equip
            // string is returned as is, and "" is returned when neither is present.
            String result = detail != null ? detail.equip : null;
            if(result == null) {
                result = detail != null ? (detail.ac_type != null ? detail.ac_type : "") : "";
            }
            return result;
        }

        public String getFlightNumber() {
            return detail != null ? (detail.flight != null ? detail.flight : "") : "";
        }

        public String getCallsign() {
            return detail != null ? (detail.callsign != null ? detail.callsign : "") : "";
        }

        public String getFromCity() {
            return fromCity != null ? fromCity : "";
        }

        public void setFromCity(String fromCity) {
            this.fromCity = fromCity;
        }

        public String getToCity() {
            return toCity != null ? toCity : "";
        }

        public void setToCity(String toCity) {
            this.toCity = toCity;
        }

        public String getFromIata(){
            return detail != null ? (detail.schd_from != null ? detail.schd_from : "") : "";
        }

        public String getToIata() {
            return detail != null ? (detail.schd_to != null ? detail.schd_to : "") : "";
        }

        public String getCodeshare() {
            return detail != null ? (detail.codeshare != null ? detail.codeshare : "") : "";
        }

        public String getAircraftRegistration() {
            // For aircraft results the id is itself the registration; other types read detail.reg.
            if(getType().equals("aircraft")) {
                return getId();
            }
            String reg = detail != null ? (detail.reg != null ? detail.reg : "") : "";
            return reg;
        }

        public String getOwner(){
            return detail != null ? (detail.owner != null ? detail.owner : "") : "";
        }

        public String getOperator(){
            return detail != null ? (detail.operator != null ? detail.operator : "") : "";
        }

        public LatLng getPos() {
            // Absent lat or lon values stay 0.0, so a detail object without coordinates yields 0,0
            // rather than null.
            return detail != null ? new LatLng(detail.lat, detail.lon) : null;
        }

        public class SearchResponseDetail {
            public String flight;
            public String callsign;
            public String equip;
            public String ac_type;
            public String reg;
            public String operator;
            public String owner;
            public String schd_from;
            public String schd_to;
            public String codeshare;
            public double lat;
            public double lon;
        }
    }
}
