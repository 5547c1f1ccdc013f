/*
 * Holds one travel, which Gson fills from JSON through the @SerializedName keys and which Android
 * passes between components as a Parcelable. Stopovers are nested Travel objects of the same type,
 * so writeToParcel and Creator.createFromParcel recurse into them through writeParcelable and
 * readParcelable. The two parcel methods must keep exactly the same field order and the same
 * presence-flag layout, because the reader has no field names to go by. Apart from isStopOver,
 * which setStopOver can change later, every instance field is final and set only by the
 * constructors, which all funnel into the nineteen-argument one.
 */
package com.dalbedor.clubtimmisa.model.travels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public class Travel implements Parcelable {
    /**
     * Android finds this static field by name when unparcelling, including for each stopover read
     * back through readParcelable.
     */
    public static final Parcelable.Creator<Travel> CREATOR = new Creator();
    @SerializedName("airline")
    @Expose
    private final String airline;
    @SerializedName("arrivalDate")
    @Expose
    private final LocalDateTime arrivalDate;
    @SerializedName("arrivalDateUTC")
    @Expose
    private final DateTime arrivalDateUTC;
    @SerializedName("canCheckIn")
    @Expose
    private final Boolean canCheckIn;
    @SerializedName("canEdit")
    @Expose
    private final Boolean canEdit;
    @SerializedName("departureDate")
    @Expose
    private final LocalDateTime departureDate;
    @SerializedName("departureDateUTC")
    @Expose
    private final DateTime departureDateUTC;
    @SerializedName("destinationAirport")
    @Expose
    private final Airport destinationAirport;
    @SerializedName("flightNo")
    @Expose
    private final String flightNo;
    @SerializedName("id")
    @Expose
    private final String id;
    private boolean isStopOver;
    @SerializedName("originAirport")
    @Expose
    private final Airport originAirport;
    @SerializedName("pnr")
    @Expose
    private final String pnr;
    @SerializedName("reservationDate")
    @Expose
    private final DateTime reservationDate;
    /**
     * Nested legs of this travel, each a full Travel; may be null, which the eighteen-argument
     * constructor always passes and which getCprIdentificationParams treats as missing data.
     */
    @SerializedName("stopovers")
    @Expose
    private final List<Travel> stopovers;
    @SerializedName("travelClass")
    @Expose
    private final String travelClass;
    @SerializedName("travelTime")
    @Expose
    private final Integer travelTime;
    @SerializedName("travelerLastname")
    @Expose
    private final String travelerLastname;
    @SerializedName("uniqueCustomerIdentifier")
    @Expose
    private final String uniqueCustomerIdentifier;

    public Travel(String id, LocalDateTime arrivalDate, DateTime arrivalDateUTC,
                  LocalDateTime departureDate, DateTime departureDateUTC,
                  String pnr, String uniqueCustomerIdentifier, String travelerLastname,
                  DateTime reservationDate, Boolean canCheckIn, Boolean canEdit, String flightNo,
                  String airline, Integer travelTime, String travelClass, Airport originAirport,
                  Airport destinationAirport, List<? extends Travel> stopovers, boolean isStopOver) {
        // Only id, arrivalDate and departureDate go through Intrinsics.checkNotNullParameter. Every other argument may
        // be null, which writeToParcel covers with presence flags or null-capable writes.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(arrivalDate, "arrivalDate");
        Intrinsics.checkNotNullParameter(departureDate, "departureDate");
        this.id = id;
        this.arrivalDate = arrivalDate;
        this.arrivalDateUTC = arrivalDateUTC;
        this.departureDate = departureDate;
        this.departureDateUTC = departureDateUTC;
        this.pnr = pnr;
        this.uniqueCustomerIdentifier = uniqueCustomerIdentifier;
        this.travelerLastname = travelerLastname;
        this.reservationDate = reservationDate;
        this.canCheckIn = canCheckIn;
        this.canEdit = canEdit;
        this.flightNo = flightNo;
        this.airline = airline;
        this.travelTime = travelTime;
        this.travelClass = travelClass;
        this.originAirport = originAirport;
        this.destinationAirport = destinationAirport;
        // Unchecked cast with no copy: the caller's list object is stored as is, so later changes
        // to it show through getStopovers.
        this.stopovers = (List<Travel>) stopovers;
        this.isStopOver = isStopOver;
    }

    // Default-argument constructor: bit 0x100 of mask drops reservationDate
    public Travel(String id, LocalDateTime arrivalDate, DateTime arrivalDateUTC, LocalDateTime departureDate, DateTime departureDateUTC, String pnr, String uniqueCustomerIdentifier, String travelerLastname, DateTime reservationDate, Boolean canCheckIn, Boolean canEdit, String flightNo, String airline, Integer travelTime, String travelClass, Airport originAirport, Airport destinationAirport, List list, boolean isStopOver, int mask, DefaultConstructorMarker marker) {
        // Example: mask 256 (0x100) gives a null reservationDate; no other bit changes anything
        // here, and the list and isStopOver pass through untouched.
        this(id, arrivalDate, arrivalDateUTC, departureDate, departureDateUTC, pnr, uniqueCustomerIdentifier, travelerLastname, (mask & 256) != 0 ? null : reservationDate, canCheckIn, canEdit, flightNo, airline, travelTime, travelClass, originAirport, destinationAirport, list, isStopOver);
    }

    public Travel(String id, LocalDateTime arrivalDate, DateTime arrivalDateUTC, LocalDateTime departureDate, DateTime departureDateUTC, String pnr, String uniqueCustomerIdentifier, String travelerLastname, DateTime reservationDate, Boolean canCheckIn, Boolean canEdit, String flightNo, String airline, Integer travelTime, String travelClass, Airport originAirport, Airport destinationAirport, boolean isStopOver) {
        // Passes null for stopovers, so a travel built this way has none, and
        // getCprIdentificationParams throws for it.
        this(id, arrivalDate, arrivalDateUTC, departureDate, departureDateUTC, pnr, uniqueCustomerIdentifier, travelerLastname, reservationDate, canCheckIn, canEdit, flightNo, airline, travelTime, travelClass, originAirport, destinationAirport, null, isStopOver);
    }

    public final String getAirline() {
        return this.airline;
    }

    public final LocalDateTime getArrivalDate() {
        return this.arrivalDate;
    }

    public final DateTime getArrivalDateUTC() {
        return this.arrivalDateUTC;
    }

    public final Boolean getCanCheckIn() {
        return this.canCheckIn;
    }

    public final Boolean getCanEdit() {
        return this.canEdit;
    }

    public final LocalDateTime getDepartureDate() {
        return this.departureDate;
    }

    public final DateTime getDepartureDateUTC() {
        return this.departureDateUTC;
    }

    public final Airport getDestinationAirport() {
        return this.destinationAirport;
    }

    public final String getFlightNo() {
        return this.flightNo;
    }

    public final String getId() {
        return this.id;
    }

    public final boolean isStopOver() {
        return this.isStopOver;
    }

    public final Airport getOriginAirport() {
        return this.originAirport;
    }

    public final String getPnr() {
        return this.pnr;
    }

    public final DateTime getReservationDate() {
        return this.reservationDate;
    }

    /**
     * Unlike the other getters this one is not final, so a subclass may override it; it returns
     * the stored list itself, which may be null.
     */
    public List<Travel> getStopovers() {
        return this.stopovers;
    }

    public final String getTravelClass() {
        return this.travelClass;
    }

    public final Integer getTravelTime() {
        return this.travelTime;
    }

    public final String getTravelerLastname() {
        return this.travelerLastname;
    }

    public final String getUniqueCustomerIdentifier() {
        return this.uniqueCustomerIdentifier;
    }

    public final void setStopOver(boolean isStopOver) {
        this.isStopOver = isStopOver;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        // Only id, the two local dates and pnr appear; every other field is left out of the text.
        return "Travel(id='" + this.id + "', arrivalDate=" + this.arrivalDate + ", departureDate=" + this.departureDate + ", pnr=" + this.pnr + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The order of writes below is the wire format: Creator.createFromParcel reads the same
        // values in the same sequence, so adding, removing or reordering a write needs the same
        // change there.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.id);
        out.writeSerializable(this.arrivalDate);
        out.writeSerializable(this.arrivalDateUTC);
        out.writeSerializable(this.departureDate);
        out.writeSerializable(this.departureDateUTC);
        out.writeString(this.pnr);
        out.writeString(this.uniqueCustomerIdentifier);
        out.writeString(this.travelerLastname);
        out.writeSerializable(this.reservationDate);
        Boolean canCheckIn = this.canCheckIn;
        // Nullable wrappers get a presence int before the value: canCheckIn false writes 1 then 0,
        // true writes 1 then 1, and null writes only 0, so the reader must check the flag before
        // reading a value.
        if (canCheckIn == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(canCheckIn.booleanValue() ? 1 : 0);
        }
        Boolean canEdit = this.canEdit;
        if (canEdit == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(canEdit.booleanValue() ? 1 : 0);
        }
        out.writeString(this.flightNo);
        out.writeString(this.airline);
        Integer travelTime = this.travelTime;
        if (travelTime == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(travelTime.intValue());
        }
        out.writeString(this.travelClass);
        // Airports are written inline with their own writeToParcel after a presence flag, so the
        // reader calls Airport.CREATOR.createFromParcel directly instead of readParcelable.
        Airport originAirport = this.originAirport;
        if (originAirport == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            originAirport.writeToParcel(out, i);
        }
        Airport destinationAirport = this.destinationAirport;
        if (destinationAirport == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            destinationAirport.writeToParcel(out, i);
        }
        // Stopovers go as flag, count, then each element through writeParcelable, which calls that
        // stopover's own writeToParcel and so recurses into its stopovers. Example: two stopovers
        // write 1, 2, then the two parcelables; null writes just 0, while an empty list writes 1
        // then 0.
        List<Travel> stopovers = this.stopovers;
        if (stopovers == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(stopovers.size());
            Iterator<Travel> iterator = stopovers.iterator();
            while (iterator.hasNext()) {
                out.writeParcelable((Parcelable) iterator.next(), i);
            }
        }
        // Written last, after the stopover block, and read last in createFromParcel as the final
        // constructor argument.
        out.writeInt(this.isStopOver ? 1 : 0);
    }

    // Default-argument constructor: bits of mask drop reservationDate (0x100), travelTime (0x2000) and travelClass (0x4000)
    public Travel(String id, LocalDateTime arrivalDate, DateTime arrivalDateUTC, LocalDateTime departureDate, DateTime departureDateUTC, String pnr, String uniqueCustomerIdentifier, String travelerLastname, DateTime reservationDate, Boolean canCheckIn, Boolean canEdit, String flightNo, String airline, Integer travelTime, String travelClass, Airport originAirport, Airport destinationAirport, boolean isStopOver, int mask, DefaultConstructorMarker marker) {
        // Example: mask 0x2100 (8192 + 256) nulls both reservationDate and travelTime while
        // travelClass is kept; the call goes through the eighteen-argument constructor, so
        // stopovers end up null.
        this(id, arrivalDate, arrivalDateUTC, departureDate, departureDateUTC, pnr, uniqueCustomerIdentifier, travelerLastname, (mask & 256) != 0 ? null : reservationDate, canCheckIn, canEdit, flightNo, airline, (mask & 8192) != 0 ? null : travelTime, (mask & 16384) != 0 ? null : travelClass, originAirport, destinationAirport, isStopOver);
    }

    public static final class Creator implements Parcelable.Creator<Travel> {
        @Override
        public final Travel createFromParcel(Parcel parcel) {
            // Each read mirrors one write in writeToParcel; a null id, arrivalDate or
            // departureDate read here makes the final constructor call fail its null check.
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String id = parcel.readString();
            LocalDateTime arrivalDate = (LocalDateTime) parcel.readSerializable();
            DateTime arrivalDateUTC = (DateTime) parcel.readSerializable();
            LocalDateTime departureDate = (LocalDateTime) parcel.readSerializable();
            DateTime departureDateUTC = (DateTime) parcel.readSerializable();
            String pnr = parcel.readString();
            String uniqueCustomerIdentifier = parcel.readString();
            String travelerLastname = parcel.readString();
            DateTime reservationDate = (DateTime) parcel.readSerializable();
            // Java evaluates the flag read first, and the value is read only when the flag is
            // non-zero: ints 1, 0 give Boolean false, while a single 0 gives null and leaves the
            // next int for canEdit.
            Boolean canCheckIn = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
            Boolean canEdit = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
            String flightNo = parcel.readString();
            String airline = parcel.readString();
            Integer travelTime = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String travelClass = parcel.readString();
            // Read straight through Airport.CREATOR, matching the inline Airport.writeToParcel
            // calls after each flag.
            Airport originAirport = parcel.readInt() == 0 ? null : Airport.CREATOR.createFromParcel(parcel);
            Airport destinationAirport = parcel.readInt() == 0 ? null : Airport.CREATOR.createFromParcel(parcel);
            ArrayList stopovers = null;
            // A zero flag leaves stopovers null rather than empty, so null and empty lists both
            // survive the round trip as written.
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                stopovers = new ArrayList(size);
                for (int i = 0; i != size; i++) {
                    // Travel's class loader resolves the class recorded for each element, whose
                    // CREATOR then rebuilds it.
                    stopovers.add(parcel.readParcelable(Travel.class.getClassLoader()));
                }
            }
            // isStopOver is read inside the argument list as the last int, after all the reads
            // above.
            return new Travel(id, arrivalDate, arrivalDateUTC, departureDate, departureDateUTC, pnr, uniqueCustomerIdentifier, travelerLastname, reservationDate, canCheckIn, canEdit, flightNo, airline, travelTime, travelClass, originAirport, destinationAirport, stopovers, parcel.readInt() != 0);
        }

        @Override
        public final Travel[] newArray(int i) {
            // Returns an array of nulls of the requested length, as the Parcelable.Creator
            // contract expects.
            return new Travel[i];
        }
    }
}
