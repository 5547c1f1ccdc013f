package app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionSettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.y(source);
        boolean enabled = false;
        String label = null;
        int modeCode = 0;
        int stateCode = 0;

        while (source.dataPosition() < end) {
            int header = SafeParcelReader.q(source);
            switch (SafeParcelReader.i(header)) {
                case 1:
                    enabled = SafeParcelReader.j(source, header);
                    break;
                case 2:
                    label = SafeParcelReader.d(source, header);
                    break;
                case 3:
                    modeCode = SafeParcelReader.s(source, header);
                    break;
                case 4:
                    stateCode = SafeParcelReader.s(source, header);
                    break;
                default:
                    SafeParcelReader.x(source, header);
                    break;
            }
        }
        SafeParcelReader.h(source, end);
        return new ConnectionSettings(enabled, label, modeCode, stateCode);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionSettings[size];
    }
}
