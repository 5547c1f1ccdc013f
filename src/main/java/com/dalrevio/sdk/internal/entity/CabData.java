/*
 * Flight-detail model built from inner classes for aircraft, images, airports and status, plus
 * separate airline, time and identification objects. Its getters walk each nested chain with null
 * checks and substitute "", 0, -1, false or a freshly made empty object when a link is missing.
 * Image getters fall back from large or medium lists to thumbnails. Availability flags and the
 * access level are decided by exact string matches.
 */
package com.dalrevio.sdk.internal.entity;

import java.util.ArrayList;
import java.util.List;

public class CabData {

    /**
     * These classes are inner, not static, so creating one needs an enclosing CabData; the bare
     * new CabDataImage() calls below work because they run inside a CabData instance.
     */
    public class CabDataAircraft {

        public class CabDatatAircraftType {
            public String code;
            public String text;
        }

        public class CabDataAircraftAge {
            public String date;
            public int years;
            public boolean testflight;
        }

        public class CabDataImages {

            public ArrayList<CabDataImage> thumbnails;
            public ArrayList<CabDataImage> medium;
            public ArrayList<CabDataImage> large;
        }

        public CabDatatAircraftType model;
        public String registration;
        public String hex;
        public String msn;
        public CabDataAircraftAge age;
        public CabDataImages images;
    }

    /**
     * Each getter turns a null field into "", so an empty image from the fallbacks below is safe
     * to read.
     */
    public class CabDataImage {

        public String source;
        public String copyright;
        public String src;
        public String link;

        public String getCopyright() {
            return copyright != null ? copyright : "";
        }

        public String getSource() {
            return source != null ? source : "";
        }

        public String getLink() {
            return link != null ? link : "";
        }

        public String getSrc() {
            return src != null ? src : "";
        }
    }

    public long lastTimestamp = 0;

    public class CabDataAirports {
        public CabDataAirport origin;
        public CabDataAirport destination;
        public CabDataAirport real;
    }

    public class CabDataStatus {

        public class CabDataStatusGeneric {

            public class CabDataStatusGenericEventTime {
                public int utc;
            }

            public class CabDataStatusGenericStatus {
                public String type; // e.g. arrival | departure
                public String diverted;
                public String text;
                public String color;
            }

            public CabDataStatusGenericEventTime eventTime;
            public CabDataStatusGenericStatus status;
        }

        public String icon;
        public boolean live;
        public String text;
        public CabDataStatusGeneric generic;
    }

    public CabDataIdentifitcation identification;
    public CabDataStatus status;
    public CabDataAircraft aircraft;
    public CabDataTime time;
    public CabDataAirline airline;
    public CabDataAirline owner;
    public CabDataAirports airport;
    public String level;
    public ArrayList<CabDataTrail> trail;
    /**
     * Tokens in this list switch optional sections on; only exact entries "AGE" and "MSN" are
     * checked here.
     */
    public List<String> availability;

    public CabData() {
    }

    public CabDataTime getTime() {
        // A missing time yields a fresh CabDataTime each call; changes to it are not stored back
        // into this object.
        return time != null ? time : new CabDataTime();
    }

    public ArrayList<CabDataTrail> getTrail() {
        // The empty list returned when trail is null is new each call, so adding to it does not
        // fill this object's trail.
        return trail != null ? trail : new ArrayList<>();
    }

    public CabDataIdentifitcation getIdentification() {
        return identification != null ? identification : new CabDataIdentifitcation();
    }

    public String getAgeDate() {
        return aircraft != null && aircraft.age != null && aircraft.age.date != null
                ? aircraft.age.date : "";
    }

    public boolean isTestFlight() {
        return aircraft != null && aircraft.age != null && aircraft.age.testflight;
    }

    /**
     * -1 marks a missing aircraft or age record, so it can be told apart from a real age of 0; an
     * age record without years still gives 0.
     */
    public int getAgeInYears() {
        return aircraft != null && aircraft.age != null
                ? aircraft.age.years : -1;
    }

    public boolean isAgeAvailable() {
        // Matching is exact and case-sensitive: an entry "AGE" enables age, "age" does not.
        return availability != null && availability.contains("AGE");
    }

    public boolean isMsnAvailable() {
        return availability != null && availability.contains("MSN");
    }

    public String getAircraftRegistration() {
        return aircraft != null && aircraft.registration != null ? aircraft.registration : "";
    }

    public String getAircraftType() {
        return aircraft != null && aircraft.model != null && aircraft.model.code != null ? aircraft.model.code : "";
    }

    public String getAircraftName() {
        return aircraft != null && aircraft.model != null && aircraft.model.text != null ? aircraft.model.text : "";
    }

    public String getAircraftHex() {
        return aircraft != null && aircraft.hex != null ? aircraft.hex : "";
    }

    public String getMsn() {
        return aircraft != null && aircraft.msn != null ? aircraft.msn : "";
    }

    public int getNumberOfLargeImages() {

        // falls back to the thumbnail count when no large images are present
        if (aircraft != null && aircraft.images != null && aircraft.images.large != null) {
            return aircraft.images.large.size();
        } else if (aircraft != null && aircraft.images != null && aircraft.images.thumbnails != null) {
            return aircraft.images.thumbnails.size();
        }
        return 0;
    }

    /**
     * Returns the first thumbnail, or else a new empty image, so this method never returns null.
     */
    public CabDataImage getImageSmall () {
        if (aircraft != null && aircraft.images != null && aircraft.images.thumbnails != null
                && !aircraft.images.thumbnails.isEmpty()) {
            return aircraft.images.thumbnails.get(0);
        }
        return new CabDataImage();
    }

    public CabDataImage getImageMedium () {
        if (aircraft != null && aircraft.images != null && aircraft.images.medium != null
                && !aircraft.images.medium.isEmpty()) {
            return aircraft.images.medium.get(0);
        } else {
            // Used when the medium list is null or empty.
            return getImageSmall();
        }
    }

    /**
     * imagePage indexes the large list when it has more than imagePage entries, else thumbnails;
     * e.g. with 2 large and 5 thumbnails, page 3 returns thumbnails.get(3). imagePage must not be
     * negative: size() > -1 holds, so get(-1) would throw.
     */
    public CabDataImage getImageLarge (int imagePage) {
        if (aircraft != null && aircraft.images != null && aircraft.images.large != null
                && aircraft.images.large.size() > imagePage) {
            return aircraft.images.large.get(imagePage);
        } else if (aircraft != null && aircraft.images != null && aircraft.images.thumbnails != null
                && aircraft.images.thumbnails.size() > imagePage) {
            return aircraft.images.thumbnails.get(imagePage);
        }
        return new CabDataImage();
    }

    public String getOperatedBy() {
        // The operator comes from owner, which shares the CabDataAirline type with airline.
        return owner != null && owner.name != null ? owner.name  : "";
    }

    public String getOperatedByIcao() {
        return owner != null && owner.code != null && owner.code.icao != null
                ? owner.code.icao  : "";
    }

    public CabDataAirline getAirline() {
        return airline != null ? airline : new CabDataAirline();
    }

    public CabDataAirport getArrivalAirport() {
        // Destination, real and origin each fall back to a new empty CabDataAirport, whose getters
        // give "" or 0 and whose getPos gives null.
        return airport != null
                && airport.destination != null
                ? airport.destination : new CabDataAirport();
    }

    public CabDataAirport getRealAirport() {
        return airport != null
                && airport.real != null
                ? airport.real : new CabDataAirport();
    }

    public CabDataAirport getDepartureAirport() {
        return airport != null
                && airport.origin != null
                ? airport.origin : new CabDataAirport();
    }

    public boolean isFullAccess() {
        // Only the exact string "full" counts; "Full" or a null level is not full access.
        return level != null && level.contentEquals("full");
    }

    public int getEventTimeUTC () {
        // 0 stands for a missing event time.
        return status != null && status.generic != null && status.generic.eventTime != null
                ? status.generic.eventTime.utc : 0;
    }

    public String getGenericStatus() {
        return status != null && status.generic != null && status.generic.status != null
                && status.generic.status.text != null
                ? status.generic.status.text : "";
    }

    public String getGenericType() {
        return status != null && status.generic != null && status.generic.status != null
                && status.generic.status.type != null
                ? status.generic.status.type : "";
    }

    public String getGenericDivertedTo() {
        return status != null && status.generic != null && status.generic.status != null
                && status.generic.status.diverted != null
                ? status.generic.status.diverted : "";
    }

    public String getDepartureColor() {
        // A colour is returned only when the status type is exactly "departure"; e.g. type
        // "arrival" with colour "red" gives "" here and "red" from getArrivalColor.
        return (status != null && status.generic != null && status.generic.status != null
                && status.generic.status.type != null && status.generic.status.type.contentEquals("departure"))
                && status.generic.status.color != null ? status.generic.status.color : "";
    }

    public String getArrivalColor() {
        return (status != null && status.generic != null && status.generic.status != null
                && status.generic.status.type != null && status.generic.status.type.contentEquals("arrival"))
                && status.generic.status.color != null ? status.generic.status.color : "";
    }

    public boolean isLive() {
        // A missing status reads as not live.
        return status != null && status.live;
    }
}
