/*
 * Reads a SignInResponse from a Parcel, walking SafeParcel fields up to the recorded end and
 * filling the version code, status code and Intent from ids 1, 2 and 3. Missing ints stay 0 and a
 * missing Intent stays null. Unknown ids are skipped, so extra fields do not break reading.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        int statusCode = 0;

        Intent intent;
        intent = null;

        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    int readVersionCode = SafeParcelReader.readInt(parcel, header);
                    versionCode = readVersionCode;
                    break;
                case 2:
                    int readStatusCode = SafeParcelReader.readInt(parcel, header);
                    statusCode = readStatusCode;
                    break;
                case 3:
                    // The Intent is rebuilt with the platform's Intent.CREATOR.
                    intent = (Intent) SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        // Fails if the fields read do not end exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInResponse(versionCode, statusCode, intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResponse[size];
    }
}
