/*
 * Parcelable that holds a list of scope strings and a token, written in the SafeParcel format so
 * that ScopeListCreator can read it back field by field. Field ids 1 and 2 are the contract
 * between writer and reader, so they must stay in step.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ScopeList extends AbstractSafeParcelable {
    /**
     * Used by Parcel readers such as SignInCallbacksStub, for transaction code 9, to rebuild
     * instances.
     */
    public static final Parcelable.Creator<ScopeList> CREATOR = new ScopeListCreator();
    private final List scopes;
    private final String token;

    public ScopeList(
            final List scopes,
            final String token) {
        this.scopes = scopes;
        this.token = token;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves room for the object's total length, and finishObjectHeader
        // fills it in, so the two calls must enclose every field write.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // Passing false means a null value is left out of the parcel, so on reading the field
        // keeps its default of null.
        SafeParcelWriter.writeStringList(parcel, 1, this.scopes, false);
        SafeParcelWriter.writeString(parcel, 2, this.token, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
