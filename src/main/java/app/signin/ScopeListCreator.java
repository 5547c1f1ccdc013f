/*
 * Rebuilds a ScopeList from a SafeParcel-format Parcel by reading tagged fields until the end
 * position recorded for the object. Fields may come in any order: id 1 fills the scopes, id 2 the
 * token, and any other id is skipped.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ScopeListCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position just past this object, taken from the length written by
        // beginObjectHeader.
        int end = SafeParcelReader.validateObjectHeader(parcel);

        // Stays null if field 1 never appears, and token likewise stays null without field 2.
        ArrayList scopes = null;
        String token;
        token = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    ArrayList readScopes = SafeParcelReader.createStringList(parcel, header);
                    scopes = readScopes;
                    break;
                case 2:
                    String readToken = SafeParcelReader.createString(parcel, header);
                    token = readToken;
                    break;
                default:
                    // Skipping unknown ids means a parcel written with extra fields can still be
                    // read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        // Throws if reading ran past the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ScopeList(scopes, token);
    }

    @Override
    public final Object[] newArray(int size) {
        // Needed by Parcelable.Creator so that typed arrays can be made.
        return new ScopeList[size];
    }
}
