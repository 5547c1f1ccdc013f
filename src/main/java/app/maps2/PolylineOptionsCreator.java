/*
 * Rebuilds a PolylineOptions from a safe parcel by reading tagged fields, in any order, until the
 * object's end offset. Points, pattern items and style spans arrive as typed lists, the two caps
 * as Cap parcelables, and the rest as plain floats, ints and booleans. Unknown ids are skipped,
 * and ids that never appear leave their default of 0, false or null.
 */
package app.maps2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class PolylineOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the offset where this object's data ends; the loop
        // below stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        float firstFloat = 0.0f;
        ArrayList points = null;
        Cap firstCap = null;
        Cap secondCap = null;
        ArrayList patternItems = null;
        ArrayList styleSpans = null;
        boolean secondFlag = false;
        boolean firstFlag = false;
        boolean thirdFlag = false;
        float secondFloat = 0.0f;
        int firstInt = 0;
        int secondInt = 0;
        // Example: a parcel holding only ids 2 and 3 yields a points list and firstFloat, with
        // both caps, the pattern, the spans and all flags left null or false. A repeated id keeps
        // the last value read.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    points = SafeParcelReader.createTypedList(parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    firstFloat = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 4:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    secondFloat = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 6:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    thirdFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    firstCap = (Cap) SafeParcelReader.createParcelable(parcel, header, Cap.CREATOR);
                    break;
                case 10:
                    secondCap = (Cap) SafeParcelReader.createParcelable(parcel, header, Cap.CREATOR);
                    break;
                case 11:
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    patternItems = SafeParcelReader.createTypedList(parcel, header, PatternItem.CREATOR);
                    break;
                case 13:
                    styleSpans = SafeParcelReader.createTypedList(parcel, header, StyleSpan.CREATOR);
                    break;
                default:
                    // Skipping uses the size stored in the field header, so the loop stays aligned
                    // on the next field.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not finish exactly at the end offset, meaning the parcel did not
        // match its header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PolylineOptions(points, firstFloat, firstInt, secondFloat, firstFlag, secondFlag, thirdFlag, firstCap, secondCap, secondInt, patternItems, styleSpans);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PolylineOptions[i];
    }
}
