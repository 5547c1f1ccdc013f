/*
 * Airport record that maps short JSON keys onto coordinates and altitude, offers getters that
 * never return null for text, converts to and from a map LatLng, and is parcelled with a fixed
 * field order.
 */
package com.dalrevio.sdk.internal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class AirportData implements Parcelable {

    /**
     * Gson fills latitude, longitude and altitude from the keys "lat", "lon" and "alt" rather than
     * the field names.
     */
    @SerializedName("lat")
    public double latitude;
    @SerializedName("lon")
    public double longitude;
    @SerializedName("alt")
    public int altitude;
    public String iata;
    public String icao;
    public String name;
    public String city;
    public String country;

    public int localDistance = 0;

    public int size = 0;

    public LatLng getPos() { return new LatLng(latitude, longitude);}
    /**
     * Copies both coordinates out of pos; a null pos throws a NullPointerException.
     */
    public void setPos(LatLng pos) { this.latitude = pos.latitude; this.longitude = pos.longitude;}

    public String getName() {
        if (name != null) {
            // Shortens every occurrence for display, so "Dubai International" becomes "Dubai
            // Int'l"; a null name yields "".
            return name.replace("International", "Int'l");
        }
        return "";
    }
    public String getCity() {
        return city != null ? city : "";
    }
    public String getIata() {
        return iata != null ? iata : "";
    }
    public String getIcao() {
        return icao != null ? icao : "";
    }
    public String getCountry() {
        return country != null ? country : "";
    }

    public AirportData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Unlike getName, this returns the raw field, so it can be null and is never shortened.
        return name;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // Ten values are written here, and the Parcel constructor reads them back in the same
        // order, so both sides must change together.
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeInt(altitude);
        out.writeString(iata);
        out.writeString(icao);
        out.writeString(name);
        out.writeString(city);
        out.writeString(country);
        out.writeInt(localDistance);
        out.writeInt(size);
    }

    public static final Parcelable.Creator<AirportData> CREATOR = new Parcelable.Creator<AirportData>() {
        @Override
        public final AirportData createFromParcel(final Parcel source) {
            return new AirportData(source);
        }

        @Override
        public final AirportData[] newArray(final int size) {
            return new AirportData[size];
        }
    };

    public AirportData(final Parcel source) {
        latitude = source.readDouble();
        longitude = source.readDouble();
        altitude = source.readInt();
        iata = source.readString();
        icao = source.readString();
        name = source.readString();
        city = source.readString();
        country = source.readString();
        localDistance = source.readInt();
        size = source.readInt();
    }

}
