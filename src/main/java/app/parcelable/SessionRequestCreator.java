package app.parcelable;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SessionRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.y(source);
        String name = null;
        IBinder binder = null;
        boolean enabled = false;
        boolean active = false;

        while (source.dataPosition() < end) {
            int header = SafeParcelReader.q(source);
            switch (SafeParcelReader.i(header)) {
                case 1:
                    name = SafeParcelReader.d(source, header);
                    break;
                case 2:
                    binder = SafeParcelReader.r(source, header);
                    break;
                case 3:
                    enabled = SafeParcelReader.j(source, header);
                    break;
                case 4:
                    active = SafeParcelReader.j(source, header);
                    break;
                default:
                    SafeParcelReader.x(source, header);
                    break;
            }
        }
        SafeParcelReader.h(source, end);
        return new SessionRequest(name, binder, enabled, active);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SessionRequest[size];
    }
}
