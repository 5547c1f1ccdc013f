/*
 * Rebuilds a PendingAction from a SafeParcel-encoded parcel by walking its fields up to the
 * declared end. Field 1 is the version code, 2 the status code, 3 a nested PendingIntent and 4 a
 * message, and unknown ids are skipped.
 */
package app.parcelable;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PendingActionCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        // Absent fields keep these defaults: a null intent and message, and zero codes.
        PendingIntent pendingIntent = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String message = null;
        int statusCode = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                versionCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                statusCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                // The nested PendingIntent is read with its own CREATOR.
                pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                message = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws unless the reader stopped exactly at the object end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PendingAction(versionCode, statusCode, pendingIntent, message);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        return new PendingAction[size];
    }
}
