/*
 * Converts a raw binder into a BitmapDescriptorFactoryDelegate. A binder with a local object of
 * that type attached is returned as is; any other binder is wrapped in a proxy that sends calls
 * over IPC.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder-side base of the {@link BitmapDescriptorFactoryDelegate} interface
 * from Google Play Services.
 */
public abstract class BitmapDescriptorFactoryStub extends RemoteStub implements BitmapDescriptorFactoryDelegate {

    public static BitmapDescriptorFactoryDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            // queryLocalInterface returns an object only when one was attached under this
            // descriptor in this process, so same-process callers skip parceling.
            IInterface iInterfaceBinder = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
            return (BitmapDescriptorFactoryDelegate) ((iInterfaceBinder instanceof BitmapDescriptorFactoryDelegate) ? iInterfaceBinder : new BitmapDescriptorFactoryProxy(binder));
        }
    }

    protected BitmapDescriptorFactoryStub() {
        super(null);
    }
}
