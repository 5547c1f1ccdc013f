package app.parcelable;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a SessionRequest safe-parcel, mapping field ids 1 to 4 to name, binder, enabled and active
 * until the object's end position. Unknown ids are skipped, and fields not present keep null or
 * false.
 */
public final class SessionRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        // Returns the end position of this object's data, which bounds the loop.
        int end = SafeParcelReader.validateObjectHeader(source);
        String name = null;
        IBinder binder = null;
        boolean enabled = false;
        boolean active = false;

        while (source.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    name = SafeParcelReader.createString(source, header);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(source, header);
                    break;
                case 3:
                    enabled = SafeParcelReader.readBoolean(source, header);
                    break;
                case 4:
                    active = SafeParcelReader.readBoolean(source, header);
                    break;
                default:
                    // Unexpected ids are skipped by size so the remaining fields still line up.
                    SafeParcelReader.skipUnknownField(source, header);
                    break;
            }
        }
        // Throws unless reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(source, end);
        // The binder is passed on unchanged; the constructor receives the fields in id order.
        return new SessionRequest(name, binder, enabled, active);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SessionRequest[size];
    }
}
