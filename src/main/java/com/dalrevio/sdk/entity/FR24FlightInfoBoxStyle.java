/*
 * Carries the colors and visibility flags for the flight info box as a mutable bean that Android
 * can write to a Parcel and rebuild from one. The no-argument constructor gives every field a
 * default, and the setters change single fields without checks. writeToParcel and the protected
 * Parcel constructor copy all eighteen fields in one fixed order. Adding or changing a field means
 * changing the default constructor, writeToParcel and the Parcel constructor together.
 */
package com.dalrevio.sdk.entity;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/*
    Style for the flight info box; every color starts with a default value.
*/

public class FR24FlightInfoBoxStyle implements Parcelable {

    /**
     * Android rebuilds Parcelable objects through this static field, so it must stay public,
     * static and named CREATOR. createFromParcel passes the parcel to the protected constructor.
     */
    public static final Creator<FR24FlightInfoBoxStyle> CREATOR = new Creator<FR24FlightInfoBoxStyle>() {
        @Override
        public FR24FlightInfoBoxStyle createFromParcel(Parcel in) {
            return new FR24FlightInfoBoxStyle(in);
        }

        @Override
        public FR24FlightInfoBoxStyle[] newArray(int size) {
            // Returns an array of nulls of the requested size, for Parcel to fill when reading
            // typed arrays.
            return new FR24FlightInfoBoxStyle[size];
        }
    };

    /**
     * The color fields hold packed ARGB ints of the kind android.graphics.Color uses, with alpha
     * in the top byte; nothing checks the values.
     */
    private int headerFlightTitleColor;
    private int headerSecondaryFlightTitleColor;
    private int headerAirlineNameColor;
    private int headerOperatedByAirlineNameColor;
    private int headerBackgroundColor;
    private int backgroundColor;
    private int separatorColor;
    private int routeTextColor;
    private int statusTintColor;
    private int statusBackgroundColor;
    private int progressSliderTintColor;
    private int progressTintColor;
    private int progressTrackTintColor;
    /**
     * Stored as a boolean but parcelled as a single byte, 1 for true and 0 for false.
     */
    private boolean progressHidden;
    private int routeTimesColor;
    private boolean routeTimesHidden;
    private int boxPrimaryTextColor;
    private int boxSecondaryTextColor;

    /**
     * Sets the defaults. Color.WHITE is itself an int constant, so literal hex values and Color
     * constants mix freely here.
     */
    public FR24FlightInfoBoxStyle() {
        headerFlightTitleColor = 0xFFF8C023;
        headerSecondaryFlightTitleColor = 0xFFF8C023;
        headerAirlineNameColor = Color.WHITE;
        headerOperatedByAirlineNameColor = 0xFFA4A1A1;
        headerBackgroundColor = 0xBD303030;
        backgroundColor = 0xFFEDEDED;
        separatorColor = Color.WHITE;
        routeTextColor = 0xFF393939;
        statusTintColor = 0xFFF8C023;
        statusBackgroundColor = Color.WHITE;
        progressSliderTintColor = 0xFF6D6D6D;
        progressTintColor = 0xFFF8C023;
        progressTrackTintColor = 0xFFD1D0D0;
        progressHidden = false;
        routeTimesColor = 0xFFA4A1A1;
        routeTimesHidden = false;
        boxPrimaryTextColor = 0xFF6D6D6D;
        boxSecondaryTextColor = 0xFF393939;
    }

    /**
     * Each getter returns the ARGB int as stored, whether it is the default or a value that was
     * set.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }
    public int getBoxPrimaryTextColor() {
        return boxPrimaryTextColor;
    }
    public int getBoxSecondaryTextColor() {
        return boxSecondaryTextColor;
    }
    public int getHeaderAirlineNameColor() {
        return headerAirlineNameColor;
    }
    public int getHeaderBackgroundColor() {
        return headerBackgroundColor;
    }
    public int getHeaderFlightTitleColor() {
        return headerFlightTitleColor;
    }
    public int getHeaderOperatedByAirlineNameColor() {
        return headerOperatedByAirlineNameColor;
    }
    public int getHeaderSecondaryFlightTitleColor() {
        return headerSecondaryFlightTitleColor;
    }
    public int getProgressSliderTintColor() {
        return progressSliderTintColor;
    }
    public int getProgressTintColor() {
        return progressTintColor;
    }
    public int getProgressTrackTintColor() {
        return progressTrackTintColor;
    }
    public int getRouteTextColor() {
        return routeTextColor;
    }
    public int getRouteTimesColor() {
        return routeTimesColor;
    }
    public int getSeparatorColor() {
        return separatorColor;
    }
    public int getStatusBackgroundColor() {
        return statusBackgroundColor;
    }
    public int getStatusTintColor() {
        return statusTintColor;
    }

    /**
     * Both flags read false unless a setter or an incoming parcel has changed them.
     */
    public boolean isProgressHidden() {
        return progressHidden;
    }
    public boolean isRouteTimesHidden() {
        return routeTimesHidden;
    }
    /**
     * Setters accept any int and take effect at once. A style that was already parcelled keeps the
     * old value, because the Parcel holds its own copy of the ints.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
    public void setBoxPrimaryTextColor(int boxPrimaryTextColor) {
        this.boxPrimaryTextColor = boxPrimaryTextColor;
    }
    public void setBoxSecondaryTextColor(int boxSecondaryTextColor) {
        this.boxSecondaryTextColor = boxSecondaryTextColor;
    }
    public void setHeaderAirlineNameColor(int headerAirlineNameColor) {
        this.headerAirlineNameColor = headerAirlineNameColor;
    }
    public void setHeaderBackgroundColor(int headerBackgroundColor) {
        this.headerBackgroundColor = headerBackgroundColor;
    }
    public void setHeaderFlightTitleColor(int headerFlightTitleColor) {
        this.headerFlightTitleColor = headerFlightTitleColor;
    }
    public void setHeaderOperatedByAirlineNameColor(int headerOperatedByAirlineNameColor) {
        this.headerOperatedByAirlineNameColor = headerOperatedByAirlineNameColor;
    }
    public void setHeaderSecondaryFlightTitleColor(int headerSecondaryFlightTitleColor) {
        this.headerSecondaryFlightTitleColor = headerSecondaryFlightTitleColor;
    }
    /**
     * Only changes the stored flag; writeToParcel turns it into a byte when the style is
     * parcelled.
     */
    public void setProgressHidden(boolean progressHidden) {
        this.progressHidden = progressHidden;
    }
    public void setProgressSliderTintColor(int progressSliderTintColor) {
        this.progressSliderTintColor = progressSliderTintColor;
    }
    public void setProgressTintColor(int progressTintColor) {
        this.progressTintColor = progressTintColor;
    }
    public void setProgressTrackTintColor(int progressTrackTintColor) {
        this.progressTrackTintColor = progressTrackTintColor;
    }
    public void setRouteTextColor(int routeTextColor) {
        this.routeTextColor = routeTextColor;
    }
    public void setRouteTimesColor(int routeTimesColor) {
        this.routeTimesColor = routeTimesColor;
    }
    public void setRouteTimesHidden(boolean routeTimesHidden) {
        this.routeTimesHidden = routeTimesHidden;
    }
    public void setSeparatorColor(int separatorColor) {
        this.separatorColor = separatorColor;
    }
    public void setStatusBackgroundColor(int statusBackgroundColor) {
        this.statusBackgroundColor = statusBackgroundColor;
    }
    public void setStatusTintColor(int statusTintColor) {
        this.statusTintColor = statusTintColor;
    }

    /**
     * Returns 0 because the parcel holds only ints and bytes, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format. The Parcel constructor reads the same eighteen values in
     * the same sequence, and Parcel stores no field names. Moving or inserting a write without the
     * matching read shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.headerFlightTitleColor);
        dest.writeInt(this.headerSecondaryFlightTitleColor);
        dest.writeInt(this.headerAirlineNameColor);
        dest.writeInt(this.headerOperatedByAirlineNameColor);
        dest.writeInt(this.headerBackgroundColor);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.separatorColor);
        dest.writeInt(this.routeTextColor);
        dest.writeInt(this.statusTintColor);
        dest.writeInt(this.statusBackgroundColor);
        dest.writeInt(this.progressSliderTintColor);
        dest.writeInt(this.progressTintColor);
        dest.writeInt(this.progressTrackTintColor);
        // A boolean becomes one byte, 1 or 0, and is read back with readByte.
        dest.writeByte(this.progressHidden ? (byte) 1 : (byte) 0);
        dest.writeInt(this.routeTimesColor);
        dest.writeByte(this.routeTimesHidden ? (byte) 1 : (byte) 0);
        dest.writeInt(this.boxPrimaryTextColor);
        dest.writeInt(this.boxSecondaryTextColor);
    }


    /**
     * Mirrors writeToParcel line for line. For example, the fourteenth value is read with readByte
     * into progressHidden, because the fourteenth write was that flag's byte.
     */
    protected FR24FlightInfoBoxStyle(Parcel in) {
        this.headerFlightTitleColor = in.readInt();
        this.headerSecondaryFlightTitleColor = in.readInt();
        this.headerAirlineNameColor = in.readInt();
        this.headerOperatedByAirlineNameColor = in.readInt();
        this.headerBackgroundColor = in.readInt();
        this.backgroundColor = in.readInt();
        this.separatorColor = in.readInt();
        this.routeTextColor = in.readInt();
        this.statusTintColor = in.readInt();
        this.statusBackgroundColor = in.readInt();
        this.progressSliderTintColor = in.readInt();
        this.progressTintColor = in.readInt();
        this.progressTrackTintColor = in.readInt();
        // Any nonzero byte counts as true, so the 1 written for true reads back as true and 0
        // reads back as false.
        this.progressHidden = in.readByte() != 0;
        this.routeTimesColor = in.readInt();
        this.routeTimesHidden = in.readByte() != 0;
        this.boxPrimaryTextColor = in.readInt();
        this.boxSecondaryTextColor = in.readInt();
    }
}
