package app.parcelable;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ContextRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.y(source);
        String name = null;
        IBinder binder = null;
        boolean enabled = false;
        boolean secure = false;
        boolean visible = false;
        boolean active = false;

        while (source.dataPosition() < end) {
            int header = SafeParcelReader.q(source);
            switch (SafeParcelReader.i(header)) {
                case 1:
                    name = SafeParcelReader.d(source, header);
                    break;
                case 2:
                    enabled = SafeParcelReader.j(source, header);
                    break;
                case 3:
                    secure = SafeParcelReader.j(source, header);
                    break;
                case 4:
                    binder = SafeParcelReader.r(source, header);
                    break;
                case 5:
                    visible = SafeParcelReader.j(source, header);
                    break;
                case 6:
                    active = SafeParcelReader.j(source, header);
                    break;
                default:
                    SafeParcelReader.x(source, header);
                    break;
            }
        }
        SafeParcelReader.h(source, end);
        return new ContextRequest(name, enabled, secure, binder, visible, active);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ContextRequest[size];
    }
}
