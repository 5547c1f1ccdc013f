/*
 * Receiving side of the sign-in callback Binder interface. It unpacks each incoming transaction by
 * its code and hands results for code 8 to onSignInResult, which subclasses implement. Each
 * handled code reads its arguments in the order the sender wrote them, then calls
 * ParcelHelper.validate before replying without an exception.
 */
package app.signin;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import app.parcelable.PendingAction;

import binder.ParcelHelper;
import binder.Stub;

public abstract class SignInCallbacksStub extends Stub implements SignInCallbacks {
    public SignInCallbacksStub() {
        // The descriptor must match the one the remote caller uses for this interface.
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    // Only code 8 is dispatched; the other known codes are read and ignored.
    @Override
    protected final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 3:
                // Arguments are read in the order they were written: the PendingAction first, then
                // the SignInResponse.
                PendingAction pendingAction = (PendingAction) ParcelHelper.readParcelable(data, PendingAction.CREATOR);
                SignInResponse signInResponse = (SignInResponse) ParcelHelper.readParcelable(data, SignInResponse.CREATOR);
                ParcelHelper.validate(data);
                break;
            case 4:
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.validate(data);
                break;
            case 6:
                Status status1 = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.validate(data);
                break;
            case 7:
                Status status2 = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                GoogleSignInAccount account = (GoogleSignInAccount) ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR);
                ParcelHelper.validate(data);
                break;
            case 8:
                SignInResult signInResult = (SignInResult) ParcelHelper.readParcelable(data, SignInResult.CREATOR);
                ParcelHelper.validate(data);
                this.onSignInResult(signInResult);
                break;
            case 9:
                ScopeList scopeList = (ScopeList) ParcelHelper.readParcelable(data, ScopeList.CREATOR);
                ParcelHelper.validate(data);
                break;
            default:
                // Returning false reports the code as unhandled and writes nothing to the reply.
                return false;
        }

        // Marks the reply as successful so that the caller's readException finds no error; every
        // handled code reaches this line.
        reply.writeNoException();
        return true;
    }
}
