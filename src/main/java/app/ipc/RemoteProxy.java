/*
 * Holds the remote binder and interface descriptor shared by each client proxy, and provides the
 * request and transaction steps they reuse. A call starts with newRequestParcel, gets its
 * arguments written, then goes through transactVoid or transactAndRead, both of which recycle the
 * request parcel.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {

    private final IBinder binder;
    private final String descriptor;
    protected RemoteProxy(IBinder remote, String descriptor) {
        this.binder = remote;
        this.descriptor = descriptor;
    }

    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel transactAndRead(int codeExpr,
                                           Parcel data) throws RemoteException {
        // The caller owns the returned reply and must recycle it. On any failure the reply is
        // recycled here and the exception is rethrown.
        Parcel reply = Parcel.obtain();

        try {
            this.binder.transact(codeExpr, data, reply, 0);
            // readException rethrows an exception the remote side wrote into the reply, so a
            // remote failure surfaces as a local exception.
            reply.readException();
        } catch (RemoteException | RuntimeException exception) {
            reply.recycle();
            throw exception;
        } finally {
            data.recycle();
        }

        return reply;
    }

    protected final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    protected final void transactVoid(int codeExpr,
                                      Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            this.binder.transact(codeExpr, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }

    }
}
