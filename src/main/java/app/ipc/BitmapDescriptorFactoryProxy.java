package app.ipc;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Client-side proxy of the bitmap descriptor factory.
 * Forwards calls to the Google Maps service.
 */
@SuppressWarnings("unused")
public final class BitmapDescriptorFactoryProxy extends RemoteProxy implements BitmapDescriptorFactoryDelegate {

    BitmapDescriptorFactoryProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    /**
     * IPC call, processed by Google Maps Service.
     * @param bitmap bitmap to send to the service.
     * @return wrapper returned by the service.
     */
    @Override
    public final IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException {
        Parcel data = newRequestParcel();
        // The bitmap travels inside the request parcel; a very large one can exceed the binder
        // transaction buffer and fail the call.
        ParcelHelper.writeParcelable(data, bitmap);
        Parcel reply = transactAndRead(6, data);
        // The service answers with a binder, wrapped locally so it can be passed back to a
        // delegate such as MarkerDelegate.setObjectWrapper.
        IObjectWrapper objectWrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return objectWrapper;
    }

    /**
     * IPC call, processed by Google Maps Service.
     * @param resourceId Android res id.
     * @return wrapper returned by the service.
     */
    @Override
    public final IObjectWrapper fromResource(int resourceId) throws RemoteException {
        Parcel data = this.newRequestParcel();
        // Sent as a plain int; nothing is resolved on this side.
        data.writeInt(resourceId);
        Parcel reply = this.transactAndRead(1, data);
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }
}
