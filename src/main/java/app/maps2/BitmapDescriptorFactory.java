/*
 * Builds BitmapDescriptors by asking one process-wide delegate to wrap a bitmap or a resource id.
 * initialize must run before either factory method, or getFactory throws. Only the first delegate
 * stored is kept. A RemoteException from the delegate is rethrown as the unchecked
 * RuntimeRemoteException.
 */
package app.maps2;

import android.graphics.Bitmap;
import android.os.RemoteException;

import app.ipc.BitmapDescriptorFactoryDelegate;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public abstract class BitmapDescriptorFactory {
    private static BitmapDescriptorFactoryDelegate factory;

    public static BitmapDescriptor fromBitmap(Bitmap bitmap){
        Bitmap image = bitmap;
        BitmapDescriptor descriptor = null;
        Preconditions.checkNotNull(image, "image must not be null");
        BitmapDescriptor result = null;
        try{
            IObjectWrapper wrapper = getFactory().fromBitmap(image);
            descriptor = new BitmapDescriptor(wrapper);
            result = descriptor;

        }catch( RemoteException e){
            throw new RuntimeRemoteException(e);
        }
        return result;

    }
    public static BitmapDescriptor fromResource(int resourceId){
        BitmapDescriptor descriptor = null;
        BitmapDescriptor result = null;
        try{
            IObjectWrapper wrapper = getFactory().fromResource(resourceId);
            descriptor = new BitmapDescriptor(wrapper);
            result = descriptor;

        }catch( RemoteException e){
            throw new RuntimeRemoteException(e);
        }
        return result;
    }
    public static void initialize(BitmapDescriptorFactoryDelegate delegate){

        // First call wins: once a delegate is stored, later arguments, even null ones, are ignored
        // rather than checked.
        if(factory != null ){
            return;

        }
        factory = (BitmapDescriptorFactoryDelegate) Preconditions.checkNotNull(delegate, "delegate must not be null");

    }

    private static BitmapDescriptorFactoryDelegate getFactory(){

        BitmapDescriptorFactoryDelegate current = null;
        // Throws NullPointerException with this message while no delegate is stored.
        current = (BitmapDescriptorFactoryDelegate) Preconditions.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized");
        return current;
    }
}
