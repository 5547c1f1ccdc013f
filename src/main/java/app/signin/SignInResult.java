/*
 * Parcelable sign-in outcome holding a version code, a PendingAction and SignInData, written as
 * SafeParcel fields 1, 2 and 3. SignInCallbacksStub reads it as the argument of callback code 8
 * and passes it to onSignInResult, where the values are reached through getResult and getData.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelable.PendingAction;
import account.SignInData;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();
    final int versionCode;
    private final PendingAction result;
    private final SignInData data;

    SignInResult(
            final int versionCode,
            final PendingAction result,
            final SignInData data) {
        this.versionCode = versionCode;
        this.result = result;
        this.data = data;
    }

    /**
     * Null when field 2 was absent from the parcel.
     */
    public final PendingAction getResult() {
        return this.result;
    }

    /**
     * Null when field 3 was absent from the parcel.
     */
    public final SignInData getData() {
        return this.data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        // Nested objects are written with the caller's flags, and a null one is left out.
        SafeParcelWriter.writeParcelable(parcel, 2, this.result, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.data, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
