/*
 * Rebuilds a SignInResult from a Parcel by reading SafeParcel fields until the end recorded for
 * the object. Id 1 is the version code, id 2 a PendingAction and id 3 the SignInData, each nested
 * object rebuilt by its own CREATOR; other ids are skipped.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.parcelable.PendingAction;
import account.SignInData;

public final class SignInResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);

        // A field missing from the parcel keeps its default of 0 or null; for example, a parcel
        // with only field 1 gives null result and null data.
        int versionCode = 0;
        PendingAction result = null;
        SignInData data;
        data = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    int readVersionCode = SafeParcelReader.readInt(parcel, header);
                    versionCode = readVersionCode;
                    break;
                case 2:
                    PendingAction readResult = (PendingAction) SafeParcelReader.createParcelable(parcel, header, PendingAction.CREATOR);
                    result = readResult;
                    break;
                case 3:
                    data = (SignInData) SafeParcelReader.createParcelable(parcel, header, SignInData.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        // Throws if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInResult(versionCode, result, data);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array required by Parcelable.Creator.
        return new SignInResult[size];
    }
}
