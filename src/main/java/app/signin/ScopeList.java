package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import t2.a_2;
import t2.b_2;

/**
 * Either field may be null when ScopeListCreator builds this from a parcel lacking id 1 or 2.
 */
public final class ScopeList extends a_2 {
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
        int headerPosition = b_2.a(parcel);
        // Ids 1 and 2 must match the cases in ScopeListCreator.
        b_2.s(parcel, 1, this.scopes, false);
        b_2.r(parcel, 2, this.token, false);
        b_2.b(parcel, headerPosition);
    }
}
