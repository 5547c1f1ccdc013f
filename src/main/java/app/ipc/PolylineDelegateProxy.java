/*
 * Forwards each PolylineDelegate call to the service. It writes the polyline interface token and
 * the arguments into a fresh parcel and transacts with a fixed code through RemoteProxy. Calls
 * with results read the reply and then recycle it; remove sends only the token, and transactVoid
 * frees both parcels.
 */
package app.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Client-side proxy of the Play Services polyline delegate.
 * Forwards calls to the Google Maps service.
 */
@SuppressWarnings("unused")
public final class PolylineDelegateProxy extends RemoteProxy implements PolylineDelegate {


    PolylineDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IPolylineDelegate");
    }

    @Override
    public final boolean equalsRemote(PolylineDelegate polyline) throws RemoteException {
        Parcel data = this.newRequestParcel();
        ParcelHelper.writeStrongInterface(data, polyline);
        Parcel reply = this.transactAndRead(15, data);
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final int hashCodeRemote() throws RemoteException {
        Parcel data = this.newRequestParcel();
        Parcel reply = this.transactAndRead(16, data);
        int hashCode = reply.readInt();
        reply.recycle();
        return hashCode;
    }

    @Override
    public final void remove() throws RemoteException {
        Parcel data = this.newRequestParcel();
        this.transactVoid(1, data);
    }

    @Override
    public final List getPoints() throws RemoteException {
        Parcel data = this.newRequestParcel();
        Parcel reply = this.transactAndRead(4, data);
        // createTypedArrayList rebuilds each LatLng with its CREATOR. It returns null when the
        // reply marks the list as null, so callers of getPoints must handle a null result as well
        // as an empty list.
        ArrayList pointList = reply.createTypedArrayList(LatLng.CREATOR);
        reply.recycle();
        return pointList;
    }
}
