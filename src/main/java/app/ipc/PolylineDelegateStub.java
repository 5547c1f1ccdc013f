/*
 * Resolves a polyline binder to a PolylineDelegate. It uses the in-process object when one is
 * attached under the polyline descriptor and a PolylineDelegateProxy otherwise; a null binder
 * gives null.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;

public abstract class PolylineDelegateStub extends RemoteStub implements PolylineDelegate {

    public static PolylineDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface iInterfaceBinder = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
            return (PolylineDelegate) ((iInterfaceBinder instanceof PolylineDelegate) ? iInterfaceBinder : new PolylineDelegateProxy(binder));
        }
    }

    protected PolylineDelegateStub() {
        super(null);
    }
}
