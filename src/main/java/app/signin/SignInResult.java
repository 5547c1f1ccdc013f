package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelable.PendingAction;
import account.SignInData;
import t2.a_2;
import t2.b_2;

/**
 * Field ids 1 to 3 must match SignInResultCreator. getResult and getData return null when those
 * ids were absent from the parcel.
 */
public final class SignInResult extends a_2 {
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

    public final PendingAction getResult() {
        return this.result;
    }

    public final SignInData getData() {
        return this.data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = b_2.a(parcel);
        b_2.l(parcel, 1, this.versionCode);
        b_2.q(parcel, 2, this.result, flags, false);
        b_2.q(parcel, 3, this.data, flags, false);
        b_2.b(parcel, headerPosition);
    }
}
