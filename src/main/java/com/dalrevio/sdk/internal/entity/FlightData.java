/*
 * One aircraft's record from a live feed. parseData builds it from a positional JSON array, and
 * update refreshes the moving fields of an existing record in place. copy overwrites every field
 * from another record. As a Parcelable, writeToParcel and the private Parcel constructor process
 * the fields in one fixed order. Latitude and longitude are private and are mirrored by geoPos,
 * which parseData, update and copy keep in step.
 */
package com.dalrevio.sdk.internal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import unnamed.AircraftTypeMatcher;

import com.google.gson.JsonArray;

public class FlightData implements Parcelable {

    /**
     * Android uses this to rebuild records from a Parcel through the private constructor.
     */
    public static final Parcelable.Creator<FlightData> CREATOR = new Parcelable.Creator<FlightData>() {
        @Override
        public FlightData createFromParcel(Parcel source) {
            return new FlightData(source);
        }

        @Override
        public FlightData[] newArray(int size) {
            return new FlightData[size];
        }
    };

    public String uniqueID;
    public String hexID;
    public String aircraftGroup;
    /**
     * Private so that they change only together with geoPos; read them through getLatitude and
     * getLongitude.
     */
    private double latitude;
    private double longitude;
    public short heading;
    public int altitude;
    public short speed;
    public short verticalSpeed;
    public String squawk;
    public String radar;
    public String aircraft;
    public String registration;
    public int timestamp;
    public String from;
    public String to;
    public String flightNumber;
    public boolean groundTraffic = false;
    public String callSign;
    public String logo;
    public LatLng geoPos;
    /**
     * parseData leaves both flags false. Only copy and the Parcel constructor set them.
     */
    public boolean isFaa = false;
    public boolean isEmergency = false;

    /**
     * Fields are read by fixed position 0 to 17, and index 18 is skipped. A row shorter than 18
     * elements throws IndexOutOfBoundsException, and Gson's getAs methods throw on a JSON null or
     * a mistyped element.
     */
    public static FlightData parseData(JsonArray row) {
        FlightData data = new FlightData();

        data.uniqueID = row.get(0).getAsString();
        data.hexID = row.get(1).getAsString();
        data.latitude = row.get(2).getAsDouble();
        data.longitude = row.get(3).getAsDouble();
        data.heading = row.get(4).getAsShort();
        data.altitude = row.get(5).getAsInt();
        data.speed = row.get(6).getAsShort();
        data.squawk = row.get(7).getAsString();
        data.radar = row.get(8).getAsString();
        data.aircraft = row.get(9).getAsString();
        data.registration = row.get(10).getAsString();
        data.timestamp = row.get(11).getAsInt();
        data.from = row.get(12).getAsString();
        data.to = row.get(13).getAsString();
        data.flightNumber = row.get(14).getAsString();
        // Only the value 1 marks ground traffic; any other number leaves the default false.
        if(row.get(15).getAsInt() == 1) {
            data.groundTraffic = true;
        }
        data.verticalSpeed = row.get(16).getAsShort();

        data.callSign = row.get(17).getAsString();
        // An empty callsign, or one containing "@@" (for example "@@X1"), is replaced with "No
        // Callsign".
        if(data.callSign.length() == 0 || data.callSign.contains("@@")) {
            data.callSign = "No Callsign";
        }
        data.geoPos = new LatLng(data.latitude, data.longitude);
        AircraftTypeMatcher.getInstance();
        // aircraftGroup is derived from the raw aircraft string at parse time. update does not
        // recompute it.
        data.aircraftGroup = AircraftTypeMatcher.findTypeCode(data.aircraft);
        // The logo is read only when the row has exactly 20 elements; rows of 18, 19 or 21
        // elements leave logo null.
        if(row.size() == 20) {
            data.logo = row.get(19).getAsString();
        }

        return data;
    }

    /**
     * Overwrites every field of this record and returns this so calls can be chained. geoPos is
     * rebuilt as a new LatLng rather than shared, and a null copyFrom.geoPos throws
     * NullPointerException.
     */
    public FlightData copy(FlightData copyFrom){
        this.uniqueID = copyFrom.uniqueID;
        this.hexID = copyFrom.hexID;
        this.latitude = copyFrom.latitude;
        this.longitude = copyFrom.longitude;
        this.heading = copyFrom.heading;
        this.altitude = copyFrom.altitude;
        this.speed = copyFrom.speed;
        this.squawk = copyFrom.squawk;
        this.radar = copyFrom.radar;
        this.aircraft = copyFrom.aircraft;
        this.registration = copyFrom.registration;
        this.timestamp = copyFrom.timestamp;
        this.from = copyFrom.from;
        this.to = copyFrom.to;
        this.flightNumber = copyFrom.flightNumber;
        this.groundTraffic = copyFrom.groundTraffic;
        this.verticalSpeed = copyFrom.verticalSpeed;
        this.callSign = copyFrom.callSign;
        this.logo = copyFrom.logo;
        this.geoPos = new LatLng(copyFrom.geoPos.latitude, copyFrom.geoPos.longitude);
        this.aircraftGroup = copyFrom.aircraftGroup;
        this.isFaa = copyFrom.isFaa;
        this.isEmergency = copyFrom.isEmergency;

        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Refreshes only position, motion, squawk, radar, timestamp and ground state. Identity fields
     * such as uniqueID, callSign, logo and aircraftGroup keep their old values. geoPos is replaced
     * only when a coordinate differs, so an unmoved aircraft keeps the same LatLng instance.
     */
    public void update(FlightData data) {
        if (data.latitude != this.latitude || data.longitude != this.longitude) {
            this.latitude = data.latitude;
            this.longitude = data.longitude;
            this.geoPos = new LatLng(this.latitude, this.longitude);
        }
        this.heading = data.heading;
        this.altitude = data.altitude;
        this.speed = data.speed;
        this.squawk = data.squawk;
        this.radar = data.radar;
        this.timestamp = data.timestamp;
        this.verticalSpeed = data.verticalSpeed;
        this.groundTraffic = data.groundTraffic;
    }

    public FlightData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor field for field. Shorts go
        // out as int and booleans as single bytes.
        dest.writeString(this.uniqueID);
        dest.writeString(this.hexID);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeInt(this.heading);
        dest.writeInt(this.altitude);
        dest.writeInt(this.speed);
        dest.writeString(this.squawk);
        dest.writeString(this.radar);
        dest.writeString(this.aircraft);
        dest.writeString(this.registration);
        dest.writeInt(this.timestamp);
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.flightNumber);
        dest.writeByte(this.groundTraffic ? (byte) 1 : (byte) 0);
        dest.writeInt(this.verticalSpeed);
        dest.writeString(this.callSign);
        dest.writeString(this.logo);
        dest.writeParcelable(this.geoPos, flags);
        dest.writeString(this.aircraftGroup);
        dest.writeByte(this.isFaa ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEmergency ? (byte) 1 : (byte) 0);
    }

    private FlightData(Parcel in) {
        this.uniqueID = in.readString();
        this.hexID = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        // Narrowing back to short mirrors the widening done in writeToParcel.
        this.heading = (short) in.readInt();
        this.altitude = in.readInt();
        this.speed = (short) in.readInt();
        this.squawk = in.readString();
        this.radar = in.readString();
        this.aircraft = in.readString();
        this.registration = in.readString();
        this.timestamp = in.readInt();
        this.from = in.readString();
        this.to = in.readString();
        this.flightNumber = in.readString();
        this.groundTraffic = in.readByte() != 0;
        this.verticalSpeed = (short) in.readInt();
        this.callSign = in.readString();
        this.logo = in.readString();
        // LatLng's class loader is passed so the nested Parcelable can be recreated.
        this.geoPos = in.readParcelable(LatLng.class.getClassLoader());
        this.aircraftGroup = in.readString();
        this.isFaa = in.readByte() != 0;
        this.isEmergency = in.readByte() != 0;
    }
}
