/*
 * Declares the polyline calls made over IPC: remote equality and hash, removal, and fetching the
 * points as a raw list.
 */
package app.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * IInterface of google maps polyline.
 */
public interface PolylineDelegate extends IInterface {
    boolean equalsRemote(PolylineDelegate polylineDelegate) throws RemoteException;

    int hashCodeRemote() throws RemoteException;

    void remove() throws RemoteException;
    List getPoints() throws RemoteException;
}
