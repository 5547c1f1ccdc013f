/*
 * Reads a Feature from a SafeParcel-encoded parcel. Field 1 is the name, field 2 an int and field
 * 3 a long, and any other field is skipped.
 */
package app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DataEntryCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String name = null;
        // This stays -1 when field 3 is absent; likewise the name stays null and the int stays 0.
        long longValue = -1;
        int intValue = 0;
        // Returns the end offset of this object; fields are read until the parcel position reaches
        // it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                name = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                intValue = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                longValue = SafeParcelReader.readLong(parcel, header);
            }
        }
        // Fails if the position does not land exactly on that end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Feature(name, intValue, longValue);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new Feature[size];
    }
}
