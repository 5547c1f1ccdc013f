/*
 * Airport details within flight data; getters hide a missing code, timezone or position behind "",
 * 0 or null, and getTimezoneAbbrWithOffset merges the timezone parts into one label.
 */
package com.dalrevio.sdk.internal.entity;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

public class CabDataAirport {

    public IataIcaoCode code;
    public AirportBoardTimezone timezone;
    public AirportBoardPosition position;
    public boolean visible;
    public String name;

    public CabDataAirport() {
    }

    public int getAltitude() {
        return position != null ? position.altitude : 0;
    }

    public String getCity() {
        return position != null && position.region != null && position.region.city != null
                ? position.region.city : "";
    }

    public String getCountry() {
        return position != null && position.country != null && position.country.name != null
                ? position.country.name : "";
    }

    public String getIataCode() {
        return code != null && code.iata != null ? code.iata : "";
    }

    public String getIcaoCode() {
        return code != null && code.icao != null ? code.icao : "";
    }

    public String getName() {
        return name != null ? name : "";
    }

    public String getTimezoneAbbr() {
        return timezone != null && timezone.abbr != null ? timezone.abbr : "";
    }

    public int getTimezoneOffset() {
        return timezone != null ? timezone.offset : 0;
    }

    public String getTimezoneOffsetHours() {
        return timezone != null && timezone.offsetHours != null ? timezone.offsetHours : "";
    }

    public String getTimezoneAbbrWithOffset() {
        // Without offset hours only the abbreviation is returned; otherwise "+" is inserted for a
        // non-negative offset, e.g. abbr "CET", a positive offset and offsetHours "01:00" give
        // "CET (UTC+01:00)". A negative offset adds no sign, so any minus comes from offsetHours
        // itself.
        return getTimezoneOffsetHours().isEmpty() ? getTimezoneAbbr()
                : String.format(Locale.US, "%s (UTC%s%s)", getTimezoneAbbr(),
                    getTimezoneOffset() < 0 ? "" : "+", getTimezoneOffsetHours());
    }

    public LatLng getPos() {
        // Unlike the string getters, this gives null when position is missing, so callers must
        // check before use.
        return position != null ? new LatLng(position.latitude, position.longitude) : null;
    }
}
