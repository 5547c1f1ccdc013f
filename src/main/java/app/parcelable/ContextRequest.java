/*
 * Safe-parcel carrying a name, four boolean flags and a Context that crosses the parcel as a
 * binder. The constructor unwraps the binder through ObjectWrapper into a Context. writeToParcel
 * wraps the Context again and writes all six fields with ids 1 to 6, the same ids and order the
 * constructor's parameters follow and ContextRequestCreator reads.
 */
package app.parcelable;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ContextRequest extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    private final String name;

    private final boolean enabled;

    private final boolean secure;

    /**
     * Obtained by unwrapping the binder at construction, so the binder passed in must come from
     * ObjectWrapper.
     */
    private final Context context;

    private final boolean visible;

    private final boolean active;

    ContextRequest(
            String name,
            boolean enabled,
            boolean secure,
            IBinder iBinder,
            boolean visible,
            boolean active){
        this.name = name;
        this.enabled = enabled;
        this.secure = secure;
        // asInterface turns the raw binder into an IObjectWrapper, and unwrap returns the object
        // it holds, cast here to Context.
        context = (Context) com.google.android.gms.dynamic.ObjectWrapper.unwrap(com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(iBinder));
        this.visible = visible;
        this.active = active;
    }

    public static final Parcelable.Creator<ContextRequest> CREATOR = new ContextRequestCreator();

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A null name is left out of the parcel because writeNull is false, and the reader then
        // keeps null.
        String name = this.name;
        int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(dest);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(dest, 1, name, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(dest, 2, enabled);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(dest, 3, secure);
        // The Context is wrapped back into an ObjectWrapper and written as a binder under id 4,
        // which the creator reads as a binder.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeIBinder(dest, 4, (IBinder) com.google.android.gms.dynamic.ObjectWrapper.wrap(context), false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(dest, 5, visible);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(dest, 6, active);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
