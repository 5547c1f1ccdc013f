/*
 * A single point of a flight's trail: position, altitude, speed, timestamp and a caller-chosen
 * colour. It can be built from a FlightData snapshot or left empty. It travels between Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor must handle the
 * fields in the same order.
 */
package com.dalrevio.sdk.internal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class CabDataTrail implements Parcelable {

    public double lat;
    public double lng;
    public int alt;
    public short spd;
    public long ts;
    public int color;

    /**
     * Android calls this to rebuild trail points from a Parcel through the private constructor.
     */
    public static final Parcelable.Creator<CabDataTrail> CREATOR = new Parcelable.Creator<CabDataTrail>() {
        @Override
        public CabDataTrail createFromParcel(Parcel source) {
            return new CabDataTrail(source);
        }

        @Override
        public CabDataTrail[] newArray(int size) {
            return new CabDataTrail[size];
        }
    };

    public LatLng getPos() {
        return new LatLng(lat, lng);
    }

    /**
     * Copies the flight's current values, so later changes to f do not move this point. The colour
     * is supplied by the caller, not taken from f.
     */
    public CabDataTrail(FlightData f, int color) {
        this.lat = f.getLatitude();
        this.lng = f.getLongitude();
        this.alt = f.altitude;
        this.spd = f.speed;
        this.ts = f.timestamp;
        this.color = color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is lat, lng, alt, spd, ts, color. The Parcel constructor reads in the
        // same order, and reordering either side would corrupt the values.
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeInt(this.alt);
        // The short speed is widened to int here and narrowed back to short when read.
        dest.writeInt(this.spd);
        dest.writeLong(this.ts);
        dest.writeInt(this.color);
    }

    /**
     * Leaves every field at zero; the fields are public and are set directly after construction.
     */
    public CabDataTrail() {

    }

    private CabDataTrail(Parcel in) {
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.alt = in.readInt();
        this.spd = (short) in.readInt();
        this.ts = in.readLong();
        this.color = in.readInt();
    }
}
