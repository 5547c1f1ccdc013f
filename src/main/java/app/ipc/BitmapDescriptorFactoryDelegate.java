/*
 * Declares the two calls that turn a bitmap or an Android resource id into an object wrapper
 * returned by the maps service.
 */
package app.ipc;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * IInterface of bitmap descriptor.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {
    IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException;

    IObjectWrapper fromResource(int resourceId) throws RemoteException;
}
