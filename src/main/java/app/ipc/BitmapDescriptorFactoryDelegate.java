package app.ipc;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import app.wrapper.ObjectWrapper;

/**
 * IInterface of bitmap descriptor.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {
    /**
     * The proxy implementation returns a wrapper around a binder read from the reply.
     */
    ObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException;

    ObjectWrapper fromResource(int resourceId) throws RemoteException;
}
