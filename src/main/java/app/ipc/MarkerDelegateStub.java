/*
 * Supplies asInterface for marker binders. A null binder gives null, and a binder carrying a local
 * MarkerDelegate under the marker descriptor is returned directly. Any other binder is wrapped in
 * a MarkerDelegateProxy that forwards calls to the remote side.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder-side base of the {@link MarkerDelegate} interface
 * from Google Play Services.
 */
@SuppressWarnings("unused")
public abstract class MarkerDelegateStub extends RemoteStub implements MarkerDelegate {

    public static MarkerDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface iInterfaceBinder = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
            return (MarkerDelegate) ((iInterfaceBinder instanceof MarkerDelegate) ? iInterfaceBinder : new MarkerDelegateProxy(binder));
        }
    }

    protected MarkerDelegateStub() {
        super(null);
    }
}
