package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.AccountRequest;
import t2.a_2;
import t2.b_2;

/**
 * Field ids 1 and 2 must stay in step with SignInRequestCreator, which leaves a missing
 * versionCode at 0 and request at null.
 */
public final class SignInRequest extends a_2 {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
    final int versionCode;
    final AccountRequest request;

    SignInRequest(
            final int versionCode,
            final AccountRequest request) {
        this.versionCode = versionCode;
        this.request = request;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = b_2.a(parcel);
        b_2.l(parcel, 1, this.versionCode);
        b_2.q(parcel, 2, this.request, flags, false);
        b_2.b(parcel, headerPosition);
    }
}
