/*
 * Rebuilds a SignInRequest from a Parcel by reading tagged SafeParcel fields until the end of the
 * object. Id 1 gives the version code, id 2 the nested AccountRequest through its own CREATOR, and
 * other ids are skipped.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import account.AccountRequest;

public final class SignInRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);

        // Absent fields keep these defaults: a parcel holding only field 1 yields a request whose
        // AccountRequest is null.
        AccountRequest request = null;
        int versionCode;
        versionCode = 0;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    int readVersionCode = SafeParcelReader.readInt(parcel, header);
                    versionCode = readVersionCode;
                    break;
                case 2:
                    // The layout of the nested object is handled by AccountRequest.CREATOR.
                    AccountRequest readRequest = (AccountRequest) SafeParcelReader.createParcelable(parcel, header, AccountRequest.CREATOR);
                    request = readRequest;
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        // Throws if the read position does not land exactly on end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInRequest(versionCode, request);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInRequest[size];
    }
}
