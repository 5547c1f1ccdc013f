package app.parcelable;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a ContextRequest safe-parcel field by field until the object's end position, mapping ids 1
 * to 6 to name, enabled, secure, binder, visible and active. Unknown ids are skipped, and fields
 * not present keep null or false. The binder is passed raw to the constructor, which unwraps it
 * into a Context.
 */
public final class ContextRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        // Validates the object header and returns where this object's data ends.
        int end = SafeParcelReader.validateObjectHeader(source);
        String name = null;
        IBinder binder = null;
        boolean enabled = false;
        boolean secure = false;
        boolean visible = false;
        boolean active = false;

        while (source.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    name = SafeParcelReader.createString(source, header);
                    break;
                case 2:
                    enabled = SafeParcelReader.readBoolean(source, header);
                    break;
                case 3:
                    secure = SafeParcelReader.readBoolean(source, header);
                    break;
                case 4:
                    // Kept as a raw binder here; turning it into a Context happens in the
                    // constructor.
                    binder = SafeParcelReader.readIBinder(source, header);
                    break;
                case 5:
                    visible = SafeParcelReader.readBoolean(source, header);
                    break;
                case 6:
                    active = SafeParcelReader.readBoolean(source, header);
                    break;
                default:
                    // Skips a field with an unexpected id by its stated size so later fields stay
                    // aligned.
                    SafeParcelReader.skipUnknownField(source, header);
                    break;
            }
        }
        // Throws if the read position is not exactly at the object's end.
        SafeParcelReader.ensureAtEnd(source, end);
        // Argument order must match the constructor's parameters, which here follow field ids 1 to
        // 6.
        return new ContextRequest(name, enabled, secure, binder, visible, active);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ContextRequest[size];
    }
}
