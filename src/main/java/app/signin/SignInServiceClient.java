/*
 * Client-side proxy for the sign-in Binder service. requestSignIn packs a SignInRequest and a
 * callback binder into one parcel and sends it as transaction 12, giving the service a binder it
 * can call back on.
 */
package app.signin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelHelper;
import binder.Proxy;

public final class SignInServiceClient extends Proxy implements IInterface {
    SignInServiceClient(IBinder iBinder) {
        // The descriptor names the remote interface and must match the one the service uses.
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void requestSignIn(SignInRequest request, SignInCallbacks callback) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeParcelable(data, request);
        // Written after the request, so the service must read the two in this same order.
        ParcelHelper.writeStrongBinder(data, callback);
        this.transact(12, data);
    }
}
