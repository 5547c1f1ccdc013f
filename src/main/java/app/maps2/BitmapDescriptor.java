/*
 * Holds a non-null IObjectWrapper for an image; MarkerDelegate.setIcon and MarkerOptions pass that
 * wrapper or its binder on.
 */
package app.maps2;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class BitmapDescriptor {
    private final IObjectWrapper remoteObject;

    public BitmapDescriptor(IObjectWrapper objectWrapper) {
        this.remoteObject = (IObjectWrapper) Preconditions.checkNotNull(objectWrapper);
    }

    public final IObjectWrapper getRemoteObject() {
        return this.remoteObject;
    }
}
