/*
 * Safe-parcel holder of an enabled flag, a label and two integer codes. The constructor stores
 * each code after passing it through its lookup and subtracting one, and the getters pass the
 * stored value through the same lookup again. writeToParcel writes the four fields with ids 1 to
 * 4, which ConnectionSettingsCreator reads back through this constructor.
 */
package app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionSettings extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    private final boolean enabled;

    private final String label;

    private final int modeCode;

    private final int stateCode;

    /**
     * Rebuilds instances from the field ids written by writeToParcel.
     */
    public static final Parcelable.Creator<ConnectionSettings> CREATOR = new ConnectionSettingsCreator();

    ConnectionSettings(
            boolean enabled,
            String label,
            int modeCode,
            int stateCode){
        this.enabled = enabled;
        this.label = label;
        // The stored value is the mapper's result minus one, not the raw argument.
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
        // Passes the stored, already adjusted code back through the lookup.
        return IntValueLookup.findValueByIndex(this.stateCode);
    }

    public final int getMode() {
        return ConnectionModeMapper.map(this.modeCode);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(dest);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(dest, 1, this.enabled);
        // With writeNull false, a null label is left out of the parcel, and the reader then keeps
        // its default of null.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(dest, 2, label, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 3, this.modeCode);
        // The stored codes are written as they are, so reading them back sends them through the
        // constructor's lookups a second time.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 4, this.stateCode);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
