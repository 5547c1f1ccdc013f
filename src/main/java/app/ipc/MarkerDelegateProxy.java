/*
 * Implements each MarkerDelegate call the same way. It builds a request parcel stamped with the
 * marker interface token, writes the arguments, and hands the parcel to RemoteProxy with a fixed
 * transaction code. Setters go through transactVoid, which recycles both parcels. Getters use
 * transactAndRead and must read the reply before recycling it themselves. The code numbers and the
 * argument order must match what the service expects, or the call reaches the wrong handler or
 * misreads its arguments.
 */
package app.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Client-side proxy of the Play Services marker delegate.
 * Forwards calls to the Google Maps service.
 */

@SuppressWarnings("unused")
public final class MarkerDelegateProxy extends RemoteProxy implements MarkerDelegate {


    MarkerDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    @Override
    public final void setZIndex(final float index) throws RemoteException {
        Parcel data = this.newRequestParcel();
        data.writeFloat(index);
        this.transactVoid(27, data);
    }

    @Override
    public final void setRotation(float rotation) throws RemoteException {
        Parcel data = this.newRequestParcel();
        data.writeFloat(rotation);
        this.transactVoid(22, data);
    }

    @Override
    public final void setAnchor(float anchorU, float anchorV) throws RemoteException {
        Parcel data = this.newRequestParcel();
        data.writeFloat(anchorU);
        // U is written before V. Parcel data is read back sequentially, so swapping these two
        // lines swaps the anchor axes on the service side.
        data.writeFloat(anchorV);
        this.transactVoid(19, data);
    }

    @Override
    public final void setObjectWrapper(IObjectWrapper bitmap) throws RemoteException {
        Parcel data = this.newRequestParcel();
        ParcelHelper.writeStrongInterface(data, bitmap);
        this.transactVoid(18, data);
    }

    @Override
    public final void setPosition(LatLng position) throws RemoteException {
        Parcel data = this.newRequestParcel();
        ParcelHelper.writeParcelable(data, position);
        this.transactVoid(3, data);
    }

    @Override
    public final LatLng getPosition() throws RemoteException {
        Parcel data = this.newRequestParcel();
        Parcel reply = this.transactAndRead(4, data);
        // The reply is recycled only after the LatLng has been read out, since reading from a
        // recycled parcel is not valid.
        LatLng latLng = (LatLng) ParcelHelper.readParcelable(reply, LatLng.CREATOR);
        reply.recycle();
        return latLng;
    }

    @Override
    public final boolean equalsRemote(MarkerDelegate markerDelegate) throws RemoteException {
        Parcel data = this.newRequestParcel();
        ParcelHelper.writeStrongInterface(data, markerDelegate);
        // Equality is decided by the service, not locally; the reply carries the boolean result.
        Parcel replay = this.transactAndRead(16, data);
        boolean result = ParcelHelper.readBoolean(replay);
        replay.recycle();
        return result;
    }

    @Override
    public final int hashCodeRemote() throws RemoteException {
        Parcel data = this.newRequestParcel();
        // The hash value comes from the service and is read back as a single int, in the same way
        // as equalsRemote.
        Parcel replay = this.transactAndRead(17, data);
        int result = replay.readInt();
        replay.recycle();
        return result;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel data = this.newRequestParcel();
        Parcel reply = this.transactAndRead(8, data);
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final String getTitle() throws RemoteException {
        Parcel data = this.newRequestParcel();
        Parcel reply = this.transactAndRead(6, data);
        String title = reply.readString();
        reply.recycle();
        return title;
    }

    @Override
    public final void remove() throws RemoteException {
        Parcel data = this.newRequestParcel();
        // Only the interface token is sent; the transaction code alone selects the operation.
        this.transactVoid(1, data);
    }

    @Override
    public final void hideInfoWindow() throws RemoteException {
        Parcel data = this.newRequestParcel();
        this.transactVoid(11, data);
    }
}
