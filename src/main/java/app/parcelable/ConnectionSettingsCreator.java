/*
 * Reads a ConnectionSettings safe-parcel, dispatching each field header by id until the object's
 * end position. Ids 1 to 4 fill the enabled flag, label, mode code and state code. Other ids are
 * skipped. Any field not present keeps its default of false, null or 0.
 */
package app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionSettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        // Returns the end position of this object's data; the loop stops there.
        int end = SafeParcelReader.validateObjectHeader(source);
        boolean enabled = false;
        String label = null;
        int modeCode = 0;
        int stateCode = 0;

        while (source.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    enabled = SafeParcelReader.readBoolean(source, header);
                    break;
                case 2:
                    label = SafeParcelReader.createString(source, header);
                    break;
                case 3:
                    modeCode = SafeParcelReader.readInt(source, header);
                    break;
                case 4:
                    stateCode = SafeParcelReader.readInt(source, header);
                    break;
                default:
                    // Fields with unexpected ids are skipped by their header size so the ones
                    // after them still read correctly.
                    SafeParcelReader.skipUnknownField(source, header);
                    break;
            }
        }
        // Throws if reading did not end exactly at the object's end.
        SafeParcelReader.ensureAtEnd(source, end);
        // The raw codes go through the constructor, which applies its lookups before storing them.
        return new ConnectionSettings(enabled, label, modeCode, stateCode);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionSettings[size];
    }
}
