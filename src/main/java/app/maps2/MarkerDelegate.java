/*
 * Wraps an app.ipc.MarkerDelegate handle and forwards each getter, setter, remove, equals and
 * hashCode call to it as a remote call. Every RemoteException is rethrown as the unchecked
 * RuntimeRemoteException, so callers handle no checked exceptions, but any method, including
 * equals and hashCode, can throw. Two wrappers are equal only when the remote side says their
 * handles are, and hashCode comes from that side too.
 */
package app.maps2;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public class MarkerDelegate {
    /**
     * Final and never null after construction; every call in this class goes through it.
     */
    protected final app.ipc.MarkerDelegate delegate;

    public MarkerDelegate(app.ipc.MarkerDelegate delegate) {
        this.delegate = (app.ipc.MarkerDelegate) Preconditions.checkNotNull(delegate);
    }

    public LatLng getPosition() {
        LatLng position = null;
        try {
            position = this.delegate.getPosition();
            return position;

        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

    }

    public String getTitle() {
        String value = null;
        try {
            value = this.delegate.getTitle();
            return value;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public String getSnippet() {
        String value = null;
        try {
            // Transaction 8, which the ipc interface names getId, answers the snippet.
            value = this.delegate.getId();
            return value;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void showInfoWindow(){

        try {
            // Transaction 11, which the ipc interface names hideInfoWindow, shows the window.
            this.delegate.hideInfoWindow();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
    public void setRotation(float rotation){

        try {
            this.delegate.setRotation(rotation);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public boolean equals( Object other) {
        Object obj = other;
        // A non-MarkerDelegate, including null, returns false without any remote call.
        if (!(obj instanceof MarkerDelegate)) {
            return false;
        }
        try {

            return this.delegate.equalsRemote( ((MarkerDelegate) (obj)).delegate);

        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setAnchor(float u, float v) {
        float anchorU = u;
        float anchorV = v;
        try {
            this.delegate.setAnchor(anchorU, anchorV);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setIcon(BitmapDescriptor icon) {
        BitmapDescriptor bmDesc = icon;

        try {
            // A null icon is sent as a null wrapper rather than rejected; otherwise only the
            // descriptor's remote object crosses the call.
            if (bmDesc == null) {
                this.delegate.setObjectWrapper(null);
            } else {
                this.delegate.setObjectWrapper((bmDesc.getRemoteObject()));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setPosition(LatLng position) {
        LatLng latLng = position;

        // Checked here so that a null position fails with IllegalArgumentException before any
        // remote call is made.
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }

        try {
            this.delegate.setPosition(latLng);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public int hashCode() {
        int i = 0;
        try {
            i = this.delegate.hashCodeRemote();
            return i;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The handle stays stored after remove, and this class keeps no removed flag, so later calls
     * still reach the remote side.
     */
    public void remove() {
        try {
            this.delegate.remove();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
