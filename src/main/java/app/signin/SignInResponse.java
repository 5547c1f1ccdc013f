/*
 * Parcelable response holding a version code, a status code and an Intent, laid out as SafeParcel
 * fields 1 to 3. SignInCallbacksStub reads it as the second argument of transaction code 3, and
 * SignInResponseCreator uses the same field ids as this writer.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();

    final int versionCode;
    private int statusCode;
    private Intent intent;

    SignInResponse(
            final int versionCode,
            final int statusCode,
            final Intent intent) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position must be handed back to finishObjectHeader so that the object's
        // total length gets written.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        SafeParcelWriter.writeInt(parcel, 2, this.statusCode);
        // Because the last argument is false, a null intent is left out of the parcel rather than
        // written.
        SafeParcelWriter.writeParcelable(parcel, 3, this.intent, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
