/*
 * Wraps a non-null PolylineDelegate and forwards each call to it, turning RemoteException into the
 * unchecked RuntimeRemoteException. getTiles returns the delegate's getPoints result, and
 * clearTileCache calls its remove. Equality and hashing are decided by the remote side, so they
 * can throw too.
 */
package app.maps2;

import android.os.RemoteException;

import app.ipc.PolylineDelegate;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.List;

public final class OverlayHandle {
    private final PolylineDelegate overlay;

    public OverlayHandle(PolylineDelegate delegate) {
        this.overlay = (PolylineDelegate) Preconditions.checkNotNull(delegate);
    }

    /**
     * Returns the raw List from the remote call without checks, so element types are not known
     * here.
     */
    public List getTiles() {
        try {
            return this.overlay.getPoints();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void clearTileCache() {
        try {
            PolylineDelegate current = this.overlay;
            current.remove();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }


    @Override
    public boolean equals( Object other) {
         Object obj = other;
        // Null or another type returns false before any remote call.
        if (!(obj instanceof OverlayHandle)) {
            return false;
        }
        try {
            PolylineDelegate own = this.overlay;
            PolylineDelegate iPolyline = ((OverlayHandle) obj).overlay;
            return own.equalsRemote(iPolyline);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public int hashCode() {
        try {
            PolylineDelegate current = this.overlay;
            return current.hashCodeRemote();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
