package com.dalrevio.sdk.internal.filters;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrevio.sdk.filters.FlightFilter;

import java.util.ArrayList;

/**
 * Parcelable wrapper for a group name and its list of flight filters.
 */
public class FilterGroup implements Parcelable   {

    public String name;
    public ArrayList<FlightFilter> filters = new ArrayList<>();

    public FilterGroup(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The filters are not Parcelable, so only the name is written.
        out.writeString(name);
    }

    /**
     * The system calls this Creator to rebuild a group from a parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<FilterGroup> CREATOR = new Parcelable.Creator() {
        @Override
        public FilterGroup createFromParcel(Parcel in) {
            return new FilterGroup(in);
        }

        @Override
        public FilterGroup[] newArray(int size) {
            return new FilterGroup[size];
        }
    };

    public FilterGroup(Parcel in) {
        // Reads the fields back in the order writeToParcel wrote them.
        name = in.readString();
    }
}
