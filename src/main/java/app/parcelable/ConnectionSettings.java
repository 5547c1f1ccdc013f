package app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionSettings extends t2.a_2 {
    private final boolean enabled;

    private final String label;

    private final int modeCode;

    private final int stateCode;

    public static final Parcelable.Creator<ConnectionSettings> CREATOR = new ConnectionSettingsCreator();

    ConnectionSettings(
            boolean enabled,
            String label,
            int modeCode,
            int stateCode){
        this.enabled = enabled;
        this.label = label;
        this.modeCode = ConnectionModeMapper.map(modeCode) - 1;
        this.stateCode = IntValueLookup.findValueByIndex(stateCode) - 1;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getState() {
        return IntValueLookup.findValueByIndex(this.stateCode);
    }

    public final int getMode() {
        return ConnectionModeMapper.map(this.modeCode);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = t2.b_2.a(dest);
        t2.b_2.c(dest, 1, this.enabled);
        t2.b_2.r(dest, 2, label, false);
        t2.b_2.l(dest, 3, this.modeCode);
        t2.b_2.l(dest, 4, this.stateCode);
        t2.b_2.b(dest, start);
    }
}
