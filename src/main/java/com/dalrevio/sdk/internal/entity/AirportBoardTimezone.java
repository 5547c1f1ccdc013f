package com.dalrevio.sdk.internal.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Timezone record for an airport that can travel through an Android Parcel; the private
 * constructor rebuilds it field by field from what writeToParcel wrote.
 */
public class AirportBoardTimezone implements Parcelable {
    public int offset;
    public String name;
    public String abbr;
    public String offsetHours;

    public static final Creator<AirportBoardTimezone> CREATOR = new Creator<AirportBoardTimezone>() {
        @Override
        public final AirportBoardTimezone createFromParcel(final Parcel source) {
            return new AirportBoardTimezone(source);
        }

        @Override
        public final AirportBoardTimezone[] newArray(final int size) {
            return new AirportBoardTimezone[size];
        }
    };

    /**
     * Gives an empty record with offset 0 and null strings, which CabDataAirport's getters turn
     * into "" and 0.
     */
    public AirportBoardTimezone() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private AirportBoardTimezone(final Parcel source) {

        // Reads must follow the write order exactly: name, offset, abbr, offsetHours; swapping
        // either side makes the string and int reads misalign.
        name = source.readString();
        offset = source.readInt();
        abbr = source.readString();
        offsetHours = source.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(name);
        dest.writeInt(offset);
        dest.writeString(abbr);
        dest.writeString(offsetHours);
    }
}
