/*
 * Parcelable request sent to the sign-in service, carrying a version code and an AccountRequest in
 * the SafeParcel format. SignInRequestCreator reads the same field ids back, so ids 1 and 2 must
 * stay in step between the two.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.AccountRequest;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
    final int versionCode;
    final AccountRequest request;

    /**
     * Package-private, so requests are built only by code in app.signin, including the creator.
     */
    SignInRequest(
            final int versionCode,
            final AccountRequest request) {
        this.versionCode = versionCode;
        this.request = request;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        // flags are passed through so that the nested AccountRequest is written with the same
        // parcel flags; a null request is left out.
        SafeParcelWriter.writeParcelable(parcel, 2, this.request, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
