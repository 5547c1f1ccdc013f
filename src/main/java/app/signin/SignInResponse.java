package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import t2.a_2;
import t2.b_2;

/**
 * Field ids 1 to 3 must stay in step with SignInResponseCreator, which leaves any field it does
 * not find at 0 or null.
 */
public final class SignInResponse extends a_2 {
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
        int headerPosition = b_2.a(parcel);
        b_2.l(parcel, 1, this.versionCode);
        b_2.l(parcel, 2, this.statusCode);
        b_2.q(parcel, 3, this.intent, flags, false);
        b_2.b(parcel, headerPosition);
    }
}
